package jalvevio

import android.view.View
import app.ads.AdEventListener
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment
import firebase.installation.AdConsentHelper

/**
 * Applies the category selection when the ad is shown or none is shown; once a shown ad is
 * closed, only the helper logs it.
 */
internal class WidgetCategoryCallback(
    private val fragment: JalveVioFragment,
    private val category: WidgetCategory
) : AdEventListener {
    override fun onAdShown() {
        handleClickAction()
    }

    override fun onAdNotShown() {
        handleClickAction()
    }

    override fun onAdClosed() {
        AdConsentHelper.logInterstitialDismissed()
    }

    // Shows only the selected category and its widgets
    private fun handleClickAction() {
        // Null once the fragment is detached; nothing changes then.
        val activity = this.fragment.activity
        if (activity != null) {
            WidgetItem.setSelectedCategory(this.category)
            this.fragment.viewModel.loadCategoryItems(this.category, activity)
            this.fragment.viewModel.filterWidgetsByCategory(this.category)
            // A visible cancel button marks the filtered state that the back handler checks.
            this.fragment.binding.cancel.visibility = View.VISIBLE
        }
    }
}
