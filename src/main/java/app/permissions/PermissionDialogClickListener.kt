/*
 * Serves two buttons of the storage permission dialog, and the public constructor used picks the
 * behaviour. Passing the dialog first gives kind 0, which dismisses the dialog and finishes the
 * activity. Passing the activity first gives kind 1, which opens this app's system details
 * settings page and then dismisses the dialog.
 */
package app.permissions

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.example.controlcenter.ui.activities.PermissionActivity

class PermissionDialogClickListener private constructor(val kind: Int, val dialog: AlertDialog, val activity: PermissionActivity) : View.OnClickListener {
    // Dismisses the dialog and closes the activity
    constructor(dialog: AlertDialog, activity: PermissionActivity) : this(0, dialog, activity)

    // Opens the app's system settings page
    constructor(activity: PermissionActivity, dialog: AlertDialog) : this(1, dialog, activity)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                activity.finish()
            }
            else -> {
                val packageUri = Uri.fromParts("package", activity.getPackageName(), null)
                val settingsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                settingsIntent.setData(packageUri)
                activity.startActivity(settingsIntent)
                dialog.dismiss()
            }
        }
    }
}
