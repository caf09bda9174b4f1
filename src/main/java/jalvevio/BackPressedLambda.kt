/*
 * Handles a back press on the widgets screen. While a category filter is active, shown by the
 * visible cancel button, it restores the full widget map and category list, selects ALL and hides
 * the button. Otherwise it simulates a tap on the generalControlFragment view inside
 * MainActivity's content. The callback stays enabled either way, so the back press never falls
 * through to the default handling.
 */
package jalvevio

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment

internal class BackPressedLambda(
    private val fragment: JalveVioFragment,
    private val activity: FragmentActivity
) : Function1<OnBackPressedCallback, Any> {
    override  operator fun invoke(addCallback: OnBackPressedCallback): Any {
        if (fragment.binding.cancel.visibility == View.VISIBLE) {
            val fragmentActivity = fragment.activity
            // A detached fragment has no activity, and loadCategories needs one, so in that case
            // the press is consumed without any change.
            if (fragmentActivity != null) {
                fragment.viewModel.resetWidgets()
                fragment.viewModel.loadCategories(fragmentActivity)
                WidgetItem.setSelectedCategory(WidgetCategory.ALL)
                fragment.binding.cancel.visibility = View.GONE
            }
        } else {
            // The host must be MainActivity, since any other activity makes this cast throw
            // ClassCastException.
            val mainActivity = activity as MainActivity
            val generalControlFragment = mainActivity.binding2.content.findViewById<View>(R.id.generalControlFragment)
            generalControlFragment.performClick()

        }
        return Unit
    }
}
