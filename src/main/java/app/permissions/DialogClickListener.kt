package app.permissions

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Buttons of the storage rationale dialogs: kind 0 asks again, 2 opens the app's settings, 1 and 3
 * (cancel) close the screen.
 */
class DialogClickListener(val activity: PermissionSheetActivity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> activity.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            2 -> {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
