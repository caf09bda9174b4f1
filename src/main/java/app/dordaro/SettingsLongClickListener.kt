/*
 * Handles long presses on panel tiles. Every index first removes the owner's overlay, then starts
 * a system settings screen as a new task, the flag a service context needs to launch an activity.
 * Index 0 chooses a mobile network screen by SDK level, 1 uses a VPN action string, and 2 to 6
 * open sound, cast, display, Wi-Fi and Bluetooth. Any other index opens airplane mode settings.
 */
package app.dordaro

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import com.example.controlcenter.services.AccService

/**
 * Long press on a panel tile: closes the panel and opens the matching system settings screen.
 */
class SettingsLongClickListener(
    val owner: DordaRoViewHelper,
    service: AccService,
    val index: Int
) : View.OnLongClickListener {

    /**
     * Held as a plain Context so each branch starts activities directly from the service.
     */
    val context: Context = service

    /**
     * The result tells the view whether the long press was consumed. Only indices 4 and 5 can
     * return false, when launching throws, so the view may then also treat the press as a normal
     * click.
     */
    override fun onLongClick(view: View): Boolean {
        when (index) {
            0 -> {
                owner.removeOverlayView()
                // For indices 0 and 1, removeOverlayView runs before the try and only
                // ActivityNotFoundException is caught. The later branches catch any Exception from
                // either call.
                try {
                    Intent(
                        when {
                            // S is API 31 and Q is API 29, so SDK 30 matches only the second check
                            // and opens network operator settings.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Settings.ACTION_NETWORK_OPERATOR_SETTINGS
                            else -> Settings.ACTION_WIRELESS_SETTINGS
                        }
                    ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }.also {
                        context.startActivity(it)
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            1 -> {
                owner.removeOverlayView()
                try {
                    // This is a raw action string. If no activity handles it, the exception is
                    // printed and the panel stays closed.
                    Intent("android.net.vpn.SETTINGS").apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }.also {
                        context.startActivity(it)
                    }
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            2 -> {
                // Sound and cast return true whether or not the launch succeeds.
                return try {
                    owner.removeOverlayView()
                    Intent(Settings.ACTION_SOUND_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }.also {
                        context.startActivity(it)
                    }
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
            }

            3 -> {
                return try {
                    owner.removeOverlayView()
                    Intent(Settings.ACTION_CAST_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }.also {
                        context.startActivity(it)
                    }
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
            }

            4 -> {
                try {
                    owner.removeOverlayView()
                    Intent(Settings.ACTION_DISPLAY_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }.also {
                        context.startActivity(it)
                    }
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }

            5 -> {
                try {
                    owner.removeOverlayView()
                    Intent(Settings.ACTION_WIFI_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }.also {
                        context.startActivity(it)
                    }
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }

            6 -> {
                try {
                    owner.removeOverlayView()
                    Intent(Settings.ACTION_BLUETOOTH_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }.also {
                        context.startActivity(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                try {
                    owner.removeOverlayView()
                    Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }.also {
                        context.startActivity(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Reached by indices 0, 1, 6 and any unlisted index. Indices 2 to 5 return from inside
        // their branches.
        return true
    }
}
