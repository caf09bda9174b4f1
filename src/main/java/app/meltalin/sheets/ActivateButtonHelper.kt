package app.meltalin.sheets

import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment

/**
 * Clicks the activate button of a [GeneralControlFragment]'s binding on request.
 */
class ActivateButtonHelper(val fragment: GeneralControlFragment) {

    /** Fires a click on the activate button inside the fragment's binding. */
    fun performActivateClick() {
        // Runs the button's click listener synchronously on the calling thread, as a tap would.
        fragment.binding.onOffSwitch.performClick()
    }
}
