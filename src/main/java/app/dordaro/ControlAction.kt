/*
 * Runs one control-centre action, picked by actionId, when invoked. Every branch first closes the
 * owner's overlay through removeDordaRoView. Then 0 flips Bluetooth through the owner's
 * bluetoothHelper, and 1 and 2 open the airplane-mode settings. For 3 and any other value nothing
 * follows the close. The owner supplies the helpers and the context, so they must be ready before
 * invoke runs.
 */
package app.dordaro

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import android.util.Log

/**
 * Control-center actions of [DordaRoViewHelper2], chosen by [actionId]:
 *   0 -> removeDordaRoView(); toggle bluetooth
 *   1 -> removeDordaRoView(); airplaneModeHelper.openAirplaneModeSettings()
 *   2 -> removeDordaRoView(); airplaneModeHelper.context.startActivity(airplane mode settings intent with FLAG_ACTIVITY_NEW_TASK)
 *   3 -> log and removeDordaRoView()
 *   else -> removeDordaRoView()
 */
class ControlAction(
    private val owner: DordaRoViewHelper2,
    private val actionId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                owner.removeDordaRoView()
                try {
                    // A null adapter, as on a device without Bluetooth, leaves the state as it is.
                    // Any exception from the lookup or the toggle is printed and swallowed.
                    val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (mBluetoothAdapter != null) {
                        // The current state picks the direction: enabled turns off, and disabled
                        // turns on.
                        if (mBluetoothAdapter.isEnabled) {
                            Log.d("DordaRoViewHelper", "initListenersDordaRoElements: turning off bluetooth")
                            owner.bluetoothHelper.turnOffBluetooth()
                        } else {
                            Log.d("DordaRoViewHelper", "initListenersDordaRoElements: turning on bluetooth")
                            owner.bluetoothHelper.turnOnBluetooth()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                owner.removeDordaRoView()
                owner.airplaneModeHelper.openAirplaneModeSettings()
            }

            2 -> {
                owner.removeDordaRoView()
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from the helper's context,
                // which need not be an Activity.
                val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                owner.airplaneModeHelper.context.startActivity(intent)
            }

            3 -> {
                Log.d("DordaRoViewHelper", "initListenersDordaRoView: init listeners action down")
                owner.removeDordaRoView()
            }

            else -> owner.removeDordaRoView()
        }
    }
}
