package app.recording

import android.view.View
import androidx.appcompat.app.AlertDialog

/*
 *  to dismiss alert dialogs ont the click of the Close button
 */
class DialogDismissListener(val dialog: AlertDialog, val action: Int) : View.OnClickListener {
    /**
     * Every action value, unlisted ones included, only dismisses the dialog; action has no effect
     * on the result.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
