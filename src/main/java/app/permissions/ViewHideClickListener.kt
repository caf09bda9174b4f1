package app.permissions

import android.view.View
import app.permissions2.PermissionCallback
import com.example.controlcenter.ui.activities.MainActivity

/**
 * Every action hides the loader and re-enables the switch through appConfig when it is set. It
 * then clears a flag chosen by action: 0 clears dark mode, 1 and 2 clear the ad flag, and every
 * other value clears notification inflation.
 */
internal class ViewHideClickListener(
	private val loader: View,
	private val activity: MainActivity,
	private val action: Int
) : View.OnClickListener {

	/**
	 * The two-argument form defaults action to 0.
	 */
	constructor(activity: MainActivity, loader: View) : this(loader, activity, 0)

	override fun onClick(view: View?) {
		when (action) {
			0 -> {
				activity.isDarkModeEnabled = false
				loader.visibility = View.GONE
				// appConfig must implement PermissionCallback, or the cast throws
				// ClassCastException.
				if (MainActivity.appConfig != null) {
					(MainActivity.appConfig as PermissionCallback).enableSwitch()
				}
			}

			1 -> {
				loader.visibility = View.GONE
				if (MainActivity.appConfig != null) {
					(MainActivity.appConfig as PermissionCallback).enableSwitch()
				}
				activity.isAdLoaded = false
			}

			2 -> {
				loader.visibility = View.GONE
				if (MainActivity.appConfig != null) {
					(MainActivity.appConfig as PermissionCallback).enableSwitch()
				}
				activity.isAdLoaded = false
			}

			3 -> {
				loader.visibility = View.GONE
				if (MainActivity.appConfig != null) {
					(MainActivity.appConfig as PermissionCallback).enableSwitch()
				}
				activity.isNotificationInflated = false
			}

			4 -> {
				loader.visibility = View.GONE
				if (MainActivity.appConfig != null) {
					(MainActivity.appConfig as PermissionCallback).enableSwitch()
				}
				activity.isNotificationInflated = false
			}

			else -> {
				loader.visibility = View.GONE
				if (MainActivity.appConfig != null) {
					(MainActivity.appConfig as PermissionCallback).enableSwitch()
				}
				activity.isNotificationInflated = false
			}
		}

	}
}
