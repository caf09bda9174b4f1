/*
 * Shows or hides the bottom navigation bar as navigation moves between destinations, and logs each
 * destination id.
 */
package app.permissions

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.control.center.ioscontrol.R.id as ViewIds
import com.example.controlcenter.ui.activities.MainActivity

internal class NavVisibilityListener(private val activity: MainActivity) :
	NavController.OnDestinationChangedListener {

	override fun onDestinationChanged(
		controller: NavController,
		destination: NavDestination,
		arguments: Bundle?
	) {
		Log.d(activity.tag, "initListeners: destination id: ${destination.id}")

		// Arriving at generalControlFragment leaves the bar as it was; of the other destinations,
		// only the two below show it, and all the rest hide it.
		if (destination.id != ViewIds.generalControlFragment) {
			if (destination.id == ViewIds.jalveVioFragment || destination.id == ViewIds.zenteNixFragment) {
				activity.binding2.bottomNavView.visibility = View.VISIBLE
			} else {
				activity.binding2.bottomNavView.visibility = View.GONE
			}
		}
	}
}
