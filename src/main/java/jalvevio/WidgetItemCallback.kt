/*
 * Responds to a tapped widget once its ad step finishes, whether or not an ad was shown. It looks
 * up the categories in Widgets.widgetsMap that contain the widget and takes the first one. A
 * WEATHER result opens the weather screen, and any other category opens the valnoNia screen. Both
 * routes pass the widget ID and category name as arguments. A closed ad is only logged, because
 * navigation already happened when it was shown.
 */
package jalvevio

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment
import firebase.installation.AdConsentHelper
import app.ads.AdEventListener

/**
 * Once the ad is shown, or when none is shown, opens the screen for the tapped widget under a category that
 * lists it.
 */
internal class WidgetItemCallback(
    private val fragment: JalveVioFragment,
    private val widgets: Widgets
) : AdEventListener {
    override fun onAdShown() {
        val categoryMap = Widgets.widgetsMap
        // Categories that contain this widget
        val wids = LinkedHashMap<WidgetCategory, List<Widgets>>()
        // LinkedHashMap keeps widgetsMap's iteration order. If category A comes before WEATHER and
        // both list the widget, A is chosen and the non-weather route is taken.
        for ((key, value) in categoryMap) {
            if (value.contains(widgets)) {
                wids[key] = value
            }
        }
        // The widget must appear in at least one category, since first() throws
        // NoSuchElementException on an empty key set.
        handleWidgetClickAction(wids.keys.first())
    }

    override fun onAdNotShown() {
        val categoryMap = Widgets.widgetsMap
        // Categories that contain this widget
        val wids = LinkedHashMap<WidgetCategory, List<Widgets>>()
        for ((key, value) in categoryMap) {
            if (value.contains(widgets)) {
                wids[key] = value
            }
        }

        handleWidgetClickAction(wids.keys.first())
    }

    override fun onAdClosed() {
        AdConsentHelper.logInterstitialDismissed()
    }

    // Weather widgets open their own screen, all others the details screen
    private fun handleWidgetClickAction(category: WidgetCategory) {
        if (category == WidgetCategory.WEATHER) {
            val currentDestination = fragment.findNavController().currentDestination
            // The guard limits navigation to jalveVioFragment, since an action unknown to the
            // current destination makes navigate throw.
            if (currentDestination != null && currentDestination.id == R.id.jalveVioFragment) {
                // A null widget ID is sent as an empty string, so the argument key is always
                // present.
                val widgetId = widgets.id ?: ""
                val widgetCategory = category.name
                val navController = fragment.findNavController()
                val bundle = Bundle()
                bundle.putString("widgetId", widgetId)
                bundle.putString("widgetCategory", widgetCategory)
                navController.navigate(R.id.action_jalveVioFragment_to_widgetWeatherFragment, bundle, null)
            }
        } else {
            val currentDestination = fragment.findNavController().currentDestination
            if (currentDestination != null && currentDestination.id == R.id.jalveVioFragment) {
                val widgetId = widgets.id ?: ""
                val widgetCategory = category.name
                val navController = fragment.findNavController()
                val bundle = Bundle()
                bundle.putString("widgetId", widgetId)
                bundle.putString("widgetCategory", widgetCategory)
                navController.navigate(R.id.action_jalveVioFragment_to_valnoNiaFragment, bundle, null)
            }
        }
    }
}
