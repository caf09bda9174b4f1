/*
 * Saves one island feature's on/off state from a switch toggle, with the constructor's mode
 * choosing which feature. Modes 0, 1 and 3 check notification access, mode 2 checks the Bluetooth
 * connect permission, and any other mode except 4 checks DND access. If the check fails, the code
 * shows the fragment's permission dialog and unchecks the switch instead of saving. Turning a
 * switch off stores false with no check in every mode, and mode 4 writes its boolean through the
 * editor with no permission gate.
 */
package app.island

import android.util.Log
import android.widget.CompoundButton
import com.example.controlcenter.ui.fragments.island.IslandControlsFragment

/**
 * The mode is fixed at construction, so one instance serves exactly one switch branch; values
 * outside 0–4 (negatives included) all fall to the DND branch.
 */
class IslandControlsCheckedListener(private val fragment: IslandControlsFragment, private val mode: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if (isChecked) {
                    if (!fragment.isNotificationAccessGranted()) {
                        fragment.showPermissionDialog("Notification")
                        // If this listener is attached to that switch, unchecking it fires
                        // onCheckedChanged again with isChecked false, which stores false for the
                        // flag.
                        fragment.binding.switchDynamicNotifications.isChecked = false
                    } else {
                        fragment.sharedPrefs.setDynamicNotificationEnabled(true)
                    }
                } else {
                    fragment.sharedPrefs.setDynamicNotificationEnabled(false)
                }
            }

            1 -> {
                if (isChecked) {
                    if (!fragment.isNotificationAccessGranted()) {
                        // This branch uses the same notification-access check as modes 0 and 3;
                        // only the label passed to the dialog differs.
                        fragment.showPermissionDialog("Maps")
                        fragment.binding.switchDynamicNavigation.isChecked = false
                    } else {
                        fragment.sharedPrefs.setDynamicNavigationEnabled(true)
                    }
                } else {
                    fragment.sharedPrefs.setDynamicNavigationEnabled(false)
                }
            }

            2 -> {
                if (isChecked) {
                    // Bluetooth is the only branch gated on a runtime permission rather than a
                    // notification or DND access check.
                    if (!fragment.hasBluetoothConnectPermission()) {
                        fragment.showPermissionDialog("Bluetooth")
                        fragment.binding.switchDynamicBluetooth.isChecked = false
                    } else {
                        fragment.sharedPrefs.setDynamicBluetoothEnabled(true)
                    }
                } else {
                    fragment.sharedPrefs.setDynamicBluetoothEnabled(false)
                }
            }

            3 -> {
                if (isChecked) {
                    if (!fragment.isNotificationAccessGranted()) {
                        fragment.showPermissionDialog("Music")
                        fragment.binding.switchDynamicMusic.isChecked = false
                    } else {
                        fragment.sharedPrefs.setDynamicMusicEnabled(true)
                    }
                } else {
                    fragment.sharedPrefs.setDynamicMusicEnabled(false)
                }
            }

            4 -> {
                // The charging flag uses the raw "dynamicChargingEnabled" key instead of a named
                // setter, and it is written the same way for both on and off.
                val editor = fragment.sharedPrefs.editor
                editor.putBoolean("dynamicChargingEnabled", isChecked)
                editor.apply()
            }

            else -> {
                if (isChecked) {
                    // isDndAccessGranted() is called here for the log and again on the next check,
                    // so the logged status and the decision come from two separate calls.
                    Log.d(
                        fragment.TAG,
                        "initListeners: silence switch permission status " + fragment.isDndAccessGranted()
                    )
                    if (!fragment.isDndAccessGranted()) {
                        fragment.showPermissionDialog("DND")
                        fragment.binding.switchDynamicMute.isChecked = false
                    } else {
                        fragment.sharedPrefs.setDynamicMuteEnabled(true)


                    }
                } else {
                    // Turning the mute switch off needs no DND access and always clears the flag.
                    fragment.sharedPrefs.setDynamicMuteEnabled(false)
                }
            }
        }
    }
}
