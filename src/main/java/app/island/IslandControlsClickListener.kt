/*
 * Handles clicks on the island settings screen and its permission dialog, with the constructor's
 * mode choosing the action. Modes 1 and 3 and the fallback are decline paths. Each one clears one
 * preference flag (Bluetooth, mute or notifications) and dismisses fragment.permissionDialog. Mode
 * 2 sets pendingBluetoothToggle and then does one of three things: it logs that BLUETOOTH_CONNECT
 * is already held, shows a settings dialog when an earlier request met no rationale, or records
 * the request and launches fragment.permissionLauncher. Mode 4 sets pendingMuteToggle and opens
 * the DND access settings screen. Mode 0 only calls popIfOnIslandControls().
 */
package app.island

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.controlcenter.ui.fragments.island.IslandControlsFragment

class IslandControlsClickListener(private val fragment: IslandControlsFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.popIfOnIslandControls()
            }

            1 -> {
                // Declining the Bluetooth prompt turns the stored feature off so it matches the
                // switch left unchecked by the checked listener.
                fragment.sharedPrefs.setDynamicBluetoothEnabled(false)
                fragment.permissionDialog.dismiss()
            }

            2 -> {
                // The flag is set before any check, so it stays true even when activity is null or
                // the permission is already granted.
                fragment.pendingBluetoothToggle = true
                val activity: Activity? = this.fragment.activity
                if (activity != null) {
                    val permissionResult: Int = ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.BLUETOOTH_CONNECT
                    )
                    val TAG = this.fragment.TAG
                    // When the permission is already held, nothing is saved here; the only action
                    // after the log is the dialog dismissal below.
                    if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                        Log.d(
                            TAG,
                            "onCreate: permission already granted"
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        activity.getPreferences(Context.MODE_PRIVATE)
                            .getBoolean("bluetooth_permission_requested", false) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                    ) {
                        // This branch runs only on API 31+ when "bluetooth_permission_requested"
                        // was stored earlier and no rationale is offered. The stored flag
                        // separates this case from a first request, where
                        // shouldShowRequestPermissionRationale also returns false.
                        Log.d(
                            TAG,
                            "onCreate: permission permanently denied"
                        )
                        fragment.pendingBluetoothToggle = true
                        // The switch is unchecked because the permission is still missing while
                        // the user is sent toward app settings.
                        fragment.binding.switchDynamicBluetooth.isChecked = false
                        AlertDialog.Builder(activity)
                            .setTitle("Bluetooth Permission Required")
                            .setMessage("You have permanently denied the Bluetooth permission. Please enable 'Nearby devices' in app settings.\nSteps to follow :  Permissions -> Nearby Devices -> Allow")
                            .setPositiveButton(
                                "Open Settings",
                                AppSettingsClickListener(
                                    fragment,
                                    activity,
                                    1
                                )
                            )
                            .setNegativeButton("Cancel", DialogButtonListener(fragment, 1))
                            .show()
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Log.d(
                                TAG,
                                "onCreate: asking permission from the user"
                            )
                            // The flag is written before launching the request, so a later denial
                            // with no rationale is treated as permanent by the branch above.
                            activity.getPreferences(Context.MODE_PRIVATE).edit()
                                .putBoolean("bluetooth_permission_requested", true).apply()
                            fragment.permissionLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
                        } else {
                            // No permission needed on older Android versions
                            Log.d(
                                TAG,
                                "onCreate: permission already granted"
                            )
                        }
                    }
                }
                // Every path in mode 2 ends here, including a null activity and the
                // settings-dialog path.
                fragment.permissionDialog.dismiss()
            }

            3 -> {
                fragment.sharedPrefs.setDynamicMuteEnabled(false)
                fragment.permissionDialog.dismiss()
            }

            4 -> {
                val TAG = fragment.TAG

                // The mute flag is raised before leaving for settings, whether or not the settings
                // screen opens.
                fragment.pendingMuteToggle = true

                try {
                    // If no activity handles the DND access settings intent, the exception is
                    // logged and the dialog is still dismissed.
                    fragment.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
                } catch (e: Exception) {
                    Log.e(TAG, "requestDNDPermission: $e")
                }
                fragment.permissionDialog.dismiss()
            }

            else -> {
                // The fallback covers mode 5 and any other value, and clears the dynamic
                // notification flag.
                fragment.sharedPrefs.setDynamicNotificationEnabled(false)
                fragment.permissionDialog.dismiss()
            }
        }
    }
}
