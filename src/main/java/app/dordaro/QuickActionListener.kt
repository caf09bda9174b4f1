/*
 * Maps the quickConnect code given at construction to one of three tap actions, each using state
 * reached through the DordaRoViewHelper passed as scope: codes 0 and 1 lock the screen through the
 * accessibility service, 2 and 3 open airplane mode settings, and 4 and any other value toggle
 * Bluetooth. Each branch catches and prints its own exceptions.
 */
package app.dordaro

import android.accessibilityservice.AccessibilityService
import android.bluetooth.BluetoothAdapter
import android.view.View
import com.example.controlcenter.services.AccService

class QuickActionListener( val scope: DordaRoViewHelper, val quickConnect: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
         when(quickConnect){
            0 -> {
                try {
                    // AccService.instance is read at tap time; when it is null the safe call skips
                    // the lock request but the overlay is still removed.
                    var rootMode = AccService.instance;
                    rootMode?.performGlobalAction(
                        AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN
                    )
                    scope.removeOverlayView()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                try {
                    var rootMode = AccService.instance;
                    rootMode?.performGlobalAction(
                        AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN
                    )
                    scope.removeOverlayView()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                try {
                    // Opening the settings is left to airplaneModeHelper; the overlay is closed
                    // first.
                    scope.removeOverlayView()
                    scope.airplaneModeHelper.openAirplaneModeSettings()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            3 -> {
                try {
                    scope.removeOverlayView()
                    scope.airplaneModeHelper.openAirplaneModeSettings()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            4 -> {
                try {
                    scope.removeOverlayView()
                    // getDefaultAdapter() returns null on devices without Bluetooth, in which case
                    // the tap only closes the overlay.
                    val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
                    if (bluetoothAdapter != null) {
                        // The adapter's current enabled state decides the direction, so each tap
                        // flips Bluetooth.
                        if (bluetoothAdapter.isEnabled) {
                            scope.bluetoothHelper.turnOffBluetooth()
                        } else {
                            scope.bluetoothHelper.turnOnBluetooth()
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            else -> {
                // Any other code behaves exactly like 4.
                try {
                    scope.removeOverlayView()
                    val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
                    if (bluetoothAdapter != null) {
                        if (bluetoothAdapter.isEnabled) {
                            scope.bluetoothHelper.turnOffBluetooth()
                        } else {
                            scope.bluetoothHelper.turnOnBluetooth()
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
