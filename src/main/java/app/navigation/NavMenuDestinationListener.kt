/*
 * Checks the NavigationView menu item that matches each new NavController destination, and holds
 * the view only through a weak reference.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationView
import db.NavigationHelper
import java.lang.ref.WeakReference

class NavMenuDestinationListener(
    val viewReference: WeakReference<NavigationView>,
    val navController: NavController
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val navigationview = viewReference.get()
        if (navigationview == null) {
            // Once the view is gone, the listener unregisters itself so later destination changes
            // no longer reach it.
            navController.removeOnDestinationChangedListener(this)
            return
        }
        // these destinations leave the checked menu item unchanged
        if (destination is FloatingWindow) {
            return
        }
        val menu = navigationview.menu
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            if (NavigationHelper.matchesDestination(
                    destination,
                    item.itemId
                )
            ) {
                // The loop never unchecks items, so every matching item is set to checked.
                item.isChecked = true
            }
        }

    }
}
