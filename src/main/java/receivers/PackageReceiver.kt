package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util2.DeviceUtils

/**
 * An app was installed or removed: the launcher packages the control centre offers are read again.
 */
class PackageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED -> DeviceUtils.queryLauncherPackages(context)
        }
    }
}
