package app.permissions2

import android.content.DialogInterface
import android.util.Log

/** Cancel button of the permission dialogs (kind 0 location, 1 storage): closes the dialog. */
class CancelClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Log.d("PermissionCallback", "permission dialog $kind cancelled")
        dialog?.dismiss()
    }
}
