package app.island

import android.content.DialogInterface
import com.example.controlcenter.ui.fragments.island.IslandControlsFragment

/** "Cancel" of the denied-Bluetooth dialog: closes it; the switch is already off. */
class DialogButtonListener(private val fragment: IslandControlsFragment, private val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
