package overlay

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util2.DeviceUtils
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment

/**
 * "Allow" in the MIUI 11 dialog: opens MIUI's permission editor for this app, remembers that the
 * user was sent there, and enables the control centre. kind 1 is the home screen's dialog.
 */
class MiuiPermissionClickListener(
    private val kind: Int,
    private val dialog: Dialog,
    private val fragment: GeneralControlFragment,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        fragment.activity?.let { DeviceUtils.openXiaomiPermissionEditor(it) }
        fragment.sharedPrefs.editor.putBoolean("miui11PermissionGranted", true).apply()
        if (kind == 1) {
            fragment.enableControlCenter()
        }
    }
}
