package app.navigation

import app.callbacks.RateStarClickListener
import ba.k_2
import config.AppConfig
import app.callbacks.f0_2
import app.callbacks.r_2
import app.callbacks.y_2
import java.lang.ref.WeakReference

class NavMenuDestinationListener(
    val viewReference: WeakReference<k_2>,
    val navController: y_2
) : r_2 {
    override fun a(controller: y_2, destination: f0_2) {
        val navigationview = viewReference.get()
        // Once the view has been collected, the listener removes itself from navController.p so it
        // does not run again.
        if (navigationview == null) {
            navController.p.remove(this)
            return
        }
        // these destinations leave the checked menu item unchanged
        if (destination is RateStarClickListener) {
            return
        }
        val menu = navigationview.menu
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            // Every matching item is checked, and no item is unchecked here.
            if (AppConfig.matchesDestination(
                    destination,
                    item.itemId
                )
            ) {
                item.isChecked = true
            }
        }

    }
}
