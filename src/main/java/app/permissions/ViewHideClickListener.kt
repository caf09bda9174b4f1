/*
 * Click handler that hides a loader view and runs the callback held in MainActivity.appConfig, if
 * any, then clears one activity flag chosen by action.
 */
package app.permissions

import android.view.View
import com.example.controlcenter.ui.activities.MainActivity

internal class ViewHideClickListener(
	private val loader: View,
	private val activity: MainActivity,
	private val action: Int
) : View.OnClickListener {

	/**
	 * Two-argument form with swapped parameter order; it always uses action 0.
	 */
	constructor(activity: MainActivity, loader: View) : this(loader, activity, 0)

	override fun onClick(view: View?) {
		when (action) {
			0 -> {
				// Only action 0 clears its flag before the callback runs; the other actions clear
				// theirs after it.
				activity.isDarkModeEnabled = false
				loader.visibility = View.GONE
				// appConfig is a PermissionCallback (its enableSwitch) or a screen's lambda.
				MainActivity.appConfig?.invoke()
			}

			1 -> {
				loader.visibility = View.GONE
				MainActivity.appConfig?.invoke()
				activity.isAdLoaded = false
			}

			2 -> {
				loader.visibility = View.GONE
				MainActivity.appConfig?.invoke()
				activity.isAdLoaded = false
			}

			3 -> {
				loader.visibility = View.GONE
				MainActivity.appConfig?.invoke()
				activity.isNotificationInflated = false
			}

			4 -> {
				loader.visibility = View.GONE
				MainActivity.appConfig?.invoke()
				activity.isNotificationInflated = false
			}

			else -> {
				loader.visibility = View.GONE
				MainActivity.appConfig?.invoke()
				activity.isNotificationInflated = false
			}
		}

	}
}
