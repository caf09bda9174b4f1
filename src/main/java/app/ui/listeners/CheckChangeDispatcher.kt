// The Chip branch is Material's own Chip listener wrapper; it reads the chip's private listeners,
// hence the suppressed visibility checks.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui.listeners

import android.widget.CompoundButton
import com.example.controlcenter.ui.fragments.home.background.BackgroundFragment
import com.google.android.material.chip.Chip

class CheckChangeDispatcher(
    val target: Any,
    val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (type) {
            // type 0 treats target as a BackgroundFragment and every other type as a Chip; a
            // target of the wrong class throws ClassCastException.
            0 -> {
                val fragment = target as BackgroundFragment
                // Checked dims the preview to half opacity and stores true under
                // "isBgTransparent". Unchecked restores full opacity and stores false. apply()
                // writes in the background.
                if (isChecked) {
                    fragment.binding.backgroundPreview.alpha = 0.5f
                    val editor = fragment.sharedPrefs.editor
                    editor.putBoolean("isBgTransparent", true)
                    editor.apply()
                } else {
                    fragment.binding.backgroundPreview.alpha = 1.0f
                    val editor = fragment.sharedPrefs.editor
                    editor.putBoolean("isBgTransparent", false)
                    editor.apply()
                }
            }
            else -> {
                val chip = target as Chip
                // The chip's group is told first, then the chip's own listener.
                val internalListener = chip.onCheckedChangeListenerInternal
                if (internalListener != null) {
                    // The chip group's listener checks or unchecks the chip in its group.
                    internalListener.onCheckedChanged(chip, isChecked)
                }
                // Runs even when no internal listener is set, and gets the same button and state.
                val listener = chip.onCheckedChangeListener
                if (listener != null) {
                    listener.onCheckedChanged(button, isChecked)
                }
            }
        }
    }
}
