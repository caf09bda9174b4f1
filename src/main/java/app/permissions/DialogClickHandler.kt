/*
 * Dialog button handler: action 0 runs the update check, and any other value closes the activity
 * and those under it in its task.
 */
package app.permissions

import android.content.DialogInterface
import com.example.controlcenter.ui.activities.MainActivity

internal class DialogClickHandler(private val activity: MainActivity, private val action: Int) :
	DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) {
		when (action) {
			0 -> {
				activity.checkForAppUpdate()
			}

			else -> {
				activity.finishAffinity()
			}
		}
	}
}
