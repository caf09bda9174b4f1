package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.accessibility.actions.RemoveItemFromDbCoroutine
import app.util2.DeviceUtils
import com.example.controlcenter.services.AccService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An app was installed or removed: the launcher packages the control centre offers are read again,
 * and a removed app's tile leaves the panel's saved controls.
 */
class PackageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED -> DeviceUtils.queryLauncherPackages(context)
        }
        val service = AccService.instance ?: return
        val packageName = intent?.data?.schemeSpecificPart ?: return
        // An update sends REMOVED with EXTRA_REPLACING before ADDED; the app stays installed.
        if (intent.action == Intent.ACTION_PACKAGE_REMOVED && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            @Suppress("UNCHECKED_CAST")
            CoroutineScope(Dispatchers.IO).launch(
                block = RemoveItemFromDbCoroutine(service, packageName, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
