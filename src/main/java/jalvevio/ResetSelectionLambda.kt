/*
 * Clears a category selection: it restores the full widget map and category list, selects ALL and
 * hides the cancel button. Nothing happens once the fragment has no activity.
 */
package jalvevio

import android.view.View
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment

internal class ResetSelectionLambda(
    private val fragment: JalveVioFragment
) : Function0<Any> {
    override fun invoke(): Any {
        val activity = fragment.activity
        if (activity != null) {
            fragment.viewModel.resetWidgets()
            fragment.viewModel.loadCategories(activity)
            WidgetItem.setSelectedCategory(WidgetCategory.ALL)
            fragment.binding.cancel.visibility = View.GONE
        }
        return Unit
    }
}
