/*
 * Clears ios18Selected and ios17Selected on the fragment whenever the dialog it listens to is
 * dismissed. index is stored, but every value takes the same path.
 */
package app.meltalin.sheets

import android.content.DialogInterface
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment

class GeneralControlDismissListener(
    private val fragment: GeneralControlFragment,
    private val index: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (index) {
            else -> {
                fragment.ios18Selected = false
                fragment.ios17Selected = false
                return
            }
        }
    }
}
