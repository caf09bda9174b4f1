/*
 * Closes the how-to-use dialog, stores isHowToUseShown and posts an analytic event from
 * MainActivity. When state is false, onOffSwitch is checked again. The enable flow then runs past
 * the how-to-use gate now that the sheet counts as seen.
 */
package app.meltalin.sheets

import android.view.View
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment

class HowToUseClickListener(
    private val fragment: GeneralControlFragment,
    private val state: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.howToUseDialog.dismiss()
        val editor = fragment.sharedPrefs.editor
        editor.putBoolean("isHowToUseShown", true)
        editor.apply()
        val activity = fragment.activity
        if (activity != null) {
            if (activity is MainActivity) {
                activity.postAnalytic("watched_how_to_use")
            }
        }
        if (!state) {
            fragment.binding.onOffSwitch.isChecked = true
        }
    }
}
