/*
 * Builds a no-argument callback that always removes the overlay first and then acts by `type`.
 * Type 0 flips Bluetooth to the opposite of its current state. Type 1 hands off to the
 * airplane-mode helper. Any other value opens the system airplane-mode settings screen directly.
 */
package app.dordaro

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import android.util.Log

class ConnectivityToggle(val dordaRoViewHelper: DordaRoViewHelper, val type: Int) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                dordaRoViewHelper.removeOverlayView()
                try {
                    // getDefaultAdapter returns null on devices without Bluetooth, and the check
                    // below then makes this branch do nothing after the overlay is gone.
                    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (bluetoothAdapter != null) {
                        if (bluetoothAdapter.isEnabled) {
                            Log.d("DordaRoViewHelper", "initListenersDordaRoElements: turning off bluetooth")
                            dordaRoViewHelper.bluetoothHelper.turnOffBluetooth()
                        } else {
                            Log.d("DordaRoViewHelper", "initListenersDordaRoElements: turning on bluetooth")
                            dordaRoViewHelper.bluetoothHelper.turnOnBluetooth()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                dordaRoViewHelper.removeOverlayView()
                dordaRoViewHelper.airplaneModeHelper.openAirplaneModeSettings()
            }
            else -> {
                dordaRoViewHelper.removeOverlayView()
                val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
                // A new-task flag is required when an activity is started from a context that is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                dordaRoViewHelper.airplaneModeHelper.context.startActivity(intent)
            }
        }
    }
}
