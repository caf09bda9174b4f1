package j1

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment

/**
 * Back-press handlers that a screen registers on its activity; kind 6 is the home screen, where
 * back asks before leaving the app (the exit sheet).
 */
class v_2(
    private val kind: Int,
    private val activity: FragmentActivity,
    private val fragment: Fragment
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        when (kind) {
            6 -> GeneralControlFragment.showDialogSheet(fragment as GeneralControlFragment)
        }
    }
}
