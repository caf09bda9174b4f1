/*
 * Handles the buttons of a dialog for PermissionActivity. Kind 0 finishes the activity and then
 * opens this app's system details settings page; any other kind only finishes. The index of the
 * clicked button is ignored.
 */
package app.permissions

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.example.controlcenter.ui.activities.PermissionActivity

class SettingsDialogClickListener constructor(val activity: PermissionActivity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (kind) {
            0 -> {
                val packageUri = Uri.fromParts("package", activity.getPackageName(), null)
                val settingsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                settingsIntent.setData(packageUri)
                activity.finish()
                activity.startActivity(settingsIntent)
            }
            else -> {
                activity.finish()
            }
        }
    }
}
