/*
 * Closes the owner's overlay and opens a system settings screen as a new task. Mode 0 tries the
 * tethering screen by its explicit class name, and 1 and any other value open Wi-Fi settings. Each
 * start is inside a try, so an Exception is printed and swallowed rather than escaping the click.
 */
package app.dordaro

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * Click listener of [DordaRoViewHelper] that removes the overlay and opens settings, chosen by [mode]:
 *   0 -> tethering settings, falling back to wireless settings
 *   else -> Wi-Fi settings
 */
class SettingsClickListener(
    private val owner: DordaRoViewHelper,
    private val context: Context,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> try {
                owner.removeOverlayView()
                val intent = Intent()
                // Targets the settings app's tether screen by component name; if that activity is
                // absent, startActivity throws and the catch below takes over.
                intent.setClassName("com.android.settings", "com.android.settings.Settings\$TetherSettingsActivity")
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                // Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                try {
                    owner.removeOverlayView()
                    // The fallback runs removeOverlayView again before opening the general
                    // wireless settings, also as a new task.
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            1 -> try {
                owner.removeOverlayView()
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            else -> try {
                owner.removeOverlayView()
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
