/*
 * Handles taps on two connectivity tiles. Action 0 closes the overlay and opens airplane mode
 * settings, and any other value flips Bluetooth from its current state. Errors in either branch
 * are only printed.
 */
package app.dordaro

import android.bluetooth.BluetoothAdapter
import android.view.View

internal class ConnectivityClickListener(
    private val helper: DordaRoViewHelper2,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                try {
                    helper.removeDordaRoView()
                    helper.airplaneModeHelper.openAirplaneModeSettings()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    helper.removeDordaRoView()
                    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    // With no Bluetooth adapter the overlay is still removed, but nothing is
                    // toggled.
                    if (bluetoothAdapter != null) {
                        // An enabled adapter is turned off and a disabled one turned on, so each
                        // tap flips the state.
                        if (bluetoothAdapter.isEnabled) {
                            helper.bluetoothHelper.turnOffBluetooth()
                        } else {
                            helper.bluetoothHelper.turnOnBluetooth()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
