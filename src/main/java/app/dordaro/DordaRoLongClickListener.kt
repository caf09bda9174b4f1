/*
 * Handles long presses on control-center tiles. Each action code closes the overlay and opens one
 * system settings screen in a new task, and any code other than 0 to 5 opens sync settings. The
 * Boolean result tells Android whether the press was consumed.
 */
package app.dordaro

import android.content.Context
import android.content.Intent
import android.view.View

internal class DordaRoLongClickListener(
    private val helper: DordaRoViewHelper2,
    private val context: Context,
    private val action: Int,
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        when (action) {
            0 -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.CAST_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Codes 0, 3, 4 and 5 report the press as consumed even when the screen fails to
                // open.
                return true
            }
            1 -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.DISPLAY_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    // Codes 1, 2 and the default branch return true only after a successful
                    // launch; if the launch throws, control falls through to the false below.
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.WIFI_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.BLUETOOTH_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            4 -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.AIRPLANE_MODE_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            5 -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.SOUND_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            else -> {
                try {
                    helper.removeDordaRoView()
                    val intent = Intent("android.settings.SYNC_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Reached only when a launch threw in branch 1, 2 or the default branch.
        return false
    }

}
