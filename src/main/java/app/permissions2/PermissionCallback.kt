/*
 * Handles permission results and permission-related events for several fragments, with one integer
 * type deciding which branch each method runs and which fragment subclass it casts to.
 * onActivityResult receives launcher results: type 0 logs accessibility status, type 1 reads a
 * location grant map, and any other type passes a single granted flag to handlePermissionResult.
 * Grants are forwarded through the callback stored on BaseControlFragment, so the branch that acts
 * is chosen by that object's own type. Denials show AlertDialogs whose buttons use
 * PermissionClickListener, whose type picks either a relaunched request or the app settings
 * screen.
 */
package app.permissions2

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.permissions.ActivityHolder
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment
import com.example.controlcenter.ui.fragments.island.ZenteNixFragment
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.state.AppState

// type selects which fragment callback this instance acts as
class PermissionCallback(val fragment: BaseControlFragment, val type: Int) :
    ActivityResultCallback<Any?>,
    AppState,
    ActivityHolder {
    /**
     * The result's class depends on the launcher: type 0 expects an ActivityResult, type 1 a map
     * of permission name to grant flag, and other types a Boolean; any other object makes the cast
     * throw ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val options =
                    result as ActivityResult
                // The accessibility state is read from the service itself in both branches, so the
                // result code only changes which message is logged when the service is on.
                if (options.resultCode == Activity.RESULT_OK) {
                    if (fragment.isAccessibilityServiceEnabled()) {
                        Log.d(fragment.TAG, "accService: permission granted")
                    } else {
                        Log.d(fragment.TAG, "accService: permission denied")
                    }
                } else {
                    if (fragment.isAccessibilityServiceEnabled()) {
                        Log.d(
                            fragment.TAG,
                            "accessibility service status: ${fragment.isAccessibilityServiceEnabled()}"
                        )
                    } else {
                        Log.d(fragment.TAG, "accService: permission denied")
                    }
                }

            }

            1 -> {
                // Generic types are erased at runtime, so this cast checks only that the result is
                // a Map; keys and values are checked when read.
                val permissions = result as Map<String, Boolean>

                // A permission missing from the map counts as denied through getOrDefault.
                val fineLocationGranted = permissions.getOrDefault(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    false
                )

                val coarseLocationGranted = permissions.getOrDefault(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    false
                )

                // Either grant is enough and is reported through the shared callback, which does
                // nothing when null. If neither is granted, the rationale flags pick the dialog:
                // both false shows the settings dialog (listener type 2), otherwise a Grant button
                // relaunches the location request (listener type 0).
                if (fineLocationGranted) {
                    BaseControlFragment.permissionCallback?.onLocationPermissionGranted()
                } else if (coarseLocationGranted) {
                    BaseControlFragment.permissionCallback?.onLocationPermissionGranted()
                } else {
                    // Permission denied
                    if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                    ) {
                        // User selected "Never ask again"
                        AlertDialog.Builder(fragment.context)
                            .setTitle("Permission Required")
                            .setMessage("You have permanently denied the location permission. Please enable it in app settings.")
                            .setPositiveButton("Open Settings", PermissionClickListener(fragment,2))
                            .setNegativeButton("Cancel", CancelClickListener(0))
                            .show()
                    } else {
                        // Permission denied once
                        AlertDialog.Builder(fragment.context)
                            .setTitle("Permission Required")
                            .setMessage("This app needs access to your location.")
                            .setPositiveButton("Grant", PermissionClickListener(fragment,0))
                            .setNegativeButton("Cancel", null)
                            .show()
                    }
                }

            }

            else -> {
                // Reached for any type other than 0 and 1; handlePermissionResult then branches
                // again on the same type.
                val isGranted = result as Boolean
                handlePermissionResult(isGranted)
            }
        }

    }

    /**
     * Only type 0 acts. It requires a GeneralControlFragment, or the cast throws
     * ClassCastException, and it does nothing at all, not even enableControlCenter, when the
     * fragment has no activity or the activity is not a MainActivity.
     */
    override fun onAccessibilityPermissionGranted() {
        when (type) {
            0 -> {
                println()
                val fragment = fragment as GeneralControlFragment
                val activity = fragment.activity
                if (activity != null && activity is MainActivity) {
                    activity.postAnalytic("accessibility_permission_granted")
                    val status = fragment.sharedPrefs.getPreferences()
                    // The swipeFromTop flag makes the swipe guide a one-time step: the first call
                    // inflates the guide stub and sets the flag, and later calls only enable the
                    // control center.
                    if (!status.getBoolean("swipeFromTop", false)){
                        fragment.enableControlCenter()
                        activity.isDarkModeEnabled  = true
                        val viewStub = activity.binding2.swipeGuideStub.inflate()
                        // missingId advances as each view is found, so the exception below names
                        // the first absent one; for example, if got_it_text exists but imageView3
                        // does not, missingId is imageView3 when the throw is reached.
                        var missingId = R.id.got_it_text
                        val gotItText = viewStub.findViewById<TextView>(R.id.got_it_text)
                        if (gotItText != null) {
                            missingId = R.id.imageView3
                            if (viewStub.findViewById<ImageView>(R.id.imageView3) != null) {
                                missingId = R.id.swipe_down_image
                                val swipeDownImage = viewStub.findViewById<ImageView>(R.id.swipe_down_image)
                                if (swipeDownImage != null) {
                                    // Both system bars take the dim overlay color once all guide
                                    // views are present.
                                    activity.window.statusBarColor =
                                        activity.resources.getColor(R.color.view_stub_color_dim)
                                    activity.window.navigationBarColor =
                                        activity.resources.getColor(R.color.view_stub_color_dim)
                                    swipeDownImage.elevation = 5f
                                    gotItText.setOnClickListener(
                                        com.applovin.mediation.nativeAds.ShellClickListener(
                                            activity,
                                            6
                                        )
                                    )
                                    // The flag is written only after every guide view was found,
                                    // so a failed lookup throws before the guide is marked as
                                    // shown.
                                    val editor = fragment.sharedPrefs.editor
                                    editor.putBoolean("swipeFromTop", true)
                                    editor.apply()
                                    return
                                }
                            }
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " + viewStub.resources.getResourceName(missingId)
                        )
                    }else fragment.enableControlCenter()

                }
            }

            1 -> {
                println()
            }

            else -> {
                println()
            }
        }
    }

    /**
     * Type 0 logs an analytics event only when attached to a MainActivity, but moves the
     * fragment's pager to the chosen page even without that activity, unlike the accessibility
     * handler.
     */
    override fun onOverlayPermissionGranted() {
        when (type) {
            0 -> {
                println()
                val fragment = fragment as GeneralControlFragment
                val activity = fragment.activity
                if (activity != null && activity is MainActivity) {
                    activity.postAnalytic("overlay_permission_granted")
                }
                val permissionList = fragment.permissionList
                // falls back to the first page when no overlay entry is found
                val index = permissionList.indexOfFirst {
                    // ignoreCase = false makes this a case-sensitive substring test against the
                    // localized overlay label.
                    it.permissionName.contains(
                        fragment.getString(R.string.overlayPermission),
                        ignoreCase = false
                    )
                }.coerceAtLeast(0)
                // The page shown is whatever getPermissionIndex returns for the start index,
                // not the index itself.
                fragment.permissionBinding.viewPager.currentItem =
                    fragment.getPermissionIndex(index, false, permissionList, true)
            }

            1 -> {
                println()
            }

            else -> {
                println()
            }
        }
    }

    /**
     * Only types other than 0 and 1 act: they cast to WidgetWeatherFragment and start a location
     * request, the same step onLocationEnableResult takes when the user turns location on.
     */
    override fun onLocationPermissionGranted() {
        when (type) {
            0 -> {
                println()
            }

            1 -> {
                println()
            }

            else -> {
                println()
                val fragment = fragment as WidgetWeatherFragment
                Log.d(fragment.logTag, "locationPermissionStatus: granted")
                fragment.requestLocation()
            }
        }

    }

    override fun onCancelled() {
        when (type) {
            0 -> {
                println()
            }

            1 -> {
                println()
            }

            else -> {
                println()
            }
        }

    }

    override fun onDismissed() {
        when (type) {
            0 -> {
                println()
            }

            1 -> {
                println()
            }
            else -> {
                println()
            }
        }

    }

    /**
     * handlePermissionResult's storage branch calls this with true through the shared callback;
     * every type here only prints.
     */
    override fun onStorageResult(granted: Boolean) {
        when (type) {
            0 -> {
                println()
            }
            1 -> {
                println()
            }
            else -> {
                println()
            }
        }
    }

    /**
     * Type decides the action: 0, 4 and 5 persist enableZenteNixGuide and check the island switch,
     * 1 to 3 open the notification permissions sheet, 6 and 7 check the lock-screen switch, and
     * any other type checks the control center switch of a GeneralControlFragment. Types 0 to 7
     * need a ZenteNixFragment, or the cast throws ClassCastException.
     */
    override fun enableSwitch() {
        when (type) {
            0 -> {
                val fragment = fragment as ZenteNixFragment
                val editor = fragment.sharedPrefs.editor
                editor.putBoolean("enableZenteNixGuide", true)
                editor.apply()
                Log.i("PERMISSION_TAG", "enableSwitch: ")
                fragment.mainBinding.islandSwitch.isChecked = true
            }

            1 -> {
                Log.i("MY_VIEWSTUB_TAG", "initListeners:inside if ")
                val fragment = fragment as ZenteNixFragment
                fragment.showPermissionsBottomSheet("Notification")
            }

            2 -> {
                val fragment = fragment as ZenteNixFragment
                fragment.showPermissionsBottomSheet("Notification")
            }

            3 -> {
                val fragment = fragment as ZenteNixFragment
                fragment.showPermissionsBottomSheet("Notification")
            }

            4 -> {
                val fragment = fragment as ZenteNixFragment
                val editor = fragment.sharedPrefs.editor
                editor.putBoolean("enableZenteNixGuide", true)
                editor.apply()
                Log.i("PERMISSION_TAG", "enableSwitch: ")
                fragment.mainBinding.islandSwitch.isChecked = true
            }
            5 -> {
                val fragment = fragment as ZenteNixFragment
                val editor = fragment.sharedPrefs.editor
                editor.putBoolean("enableZenteNixGuide", true)
                editor.apply()
                Log.i("PERMISSION_TAG", "enableSwitch: ")
                fragment.mainBinding.islandSwitch.isChecked = true
            }

            6 -> {
                val fragment = fragment as ZenteNixFragment
                fragment.mainBinding.lockScreenSwitch.isChecked = true
            }

            7 -> {
                val fragment = fragment as ZenteNixFragment
                fragment.mainBinding.lockScreenSwitch.isChecked = true
            }

            else -> {
                val fragment = fragment as GeneralControlFragment
                fragment.binding.controlCenterSwitch.isChecked = true
            }
        }

    }

    /**
     * Only type 1 acts: it casts to VideoRecordingFragment, stores voiceRecordingStatus equal to
     * enable and mirrors it on the audio switch. handlePermissionResult calls this with true on a
     * microphone grant and with false on a denial.
     */
    override fun onVoiceRecordingToggled(enable: Boolean) {
        when (type) {
            0 -> {
                println()
            }
            1 -> {
                if (enable) {
                    val fragment = fragment as VideoRecordingFragment
                    val editor = fragment.sharedPrefs.editor
                    editor.putBoolean("voiceRecordingStatus", true)
                    editor.apply()
                    // The safe calls skip the switch update when advancedOptions or its switch is
                    // null, but the preference has already been written.
                    fragment.advancedOptions?.useAudioBgSwitch?.isChecked = true
                } else {
                    val fragment = fragment as VideoRecordingFragment
                    val editor = fragment.sharedPrefs.editor
                    editor.putBoolean("voiceRecordingStatus", false)
                    editor.apply()
                    fragment.advancedOptions?.useAudioBgSwitch?.isChecked = false
                }
            }

            else -> {
                println()
            }
        }

    }

    override fun onLocationEnableRequest() {
        when (type) {
            0 -> {
                println()
            }

            1 -> {
                println()
            }

            else -> {
                println()
            }

        }

    }

    /**
     * Only types other than 0 and 1 act: when the user turned location on, a new location request
     * starts; otherwise a short toast asks them to turn it on and nothing is retried.
     */
    override fun onLocationEnableResult(userAllowedToTurnOnLocation: Boolean) {
        when (type) {
            0 -> {
                println()
            }

            1 -> {
                println()
            }

            else -> {
                println()
                if (userAllowedToTurnOnLocation) {
                    val fragment = fragment as WidgetWeatherFragment
                    Log.d(fragment.logTag, "userAllowedToTurnOnLocation: granted")
                    fragment.requestLocation()
                } else {
                    val fragment = fragment as WidgetWeatherFragment
                    Log.d(fragment.logTag, "userAllowedToTurnOnLocation: denied")
                    Toast.makeText(
                        fragment.requireContext(),
                        "Please turn on the location",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    /**
     * Branches on type again: 2 handles the notification result, 3 the microphone result, and any
     * other type the storage result. When reached from onActivityResult, the storage branch
     * therefore covers types below 0 or above 3.
     */
    fun handlePermissionResult(isGranted: Boolean) {
        when (type) {
            2 -> {
                if (!isGranted) {
                    fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            3 -> {
                // A grant turns voice recording on through the shared callback. A denial shows a
                // dialog and then reports false, so recording is switched off whether or not the
                // user follows the dialog.
                if (isGranted) {
                    BaseControlFragment.permissionCallback?.onVoiceRecordingToggled(true)
                } else {
                    // Rationale true means the user can be asked again, so Grant relaunches the
                    // microphone request (listener type 3); false leads to the app settings screen
                    // (listener type 1).
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        // Explain why the permission is needed
                        AlertDialog.Builder(fragment.context)
                            .setTitle("Permission Required")
                            .setMessage("This app needs access to your microphone to save audio.")
                            .setPositiveButton("Grant", PermissionClickListener(fragment,3))
                            .setNegativeButton("Cancel", null)
                            .show()
                    } else {
                        // Permission denied permanently
                        AlertDialog.Builder(fragment.context)
                            .setTitle("Permission Required")
                            .setMessage("You have permanently denied the microphone permission. Please enable it in app settings.")
                            .setPositiveButton("Open Settings", PermissionClickListener(fragment,1))
                            .setNegativeButton("Cancel", null)
                            .show()
                    }
                    BaseControlFragment.permissionCallback?.onVoiceRecordingToggled(false)
                }
            }

            else -> {
                // A storage grant is reported through the shared callback's onStorageResult. A
                // denial shows a dialog only below API 33 (TIRAMISU); on newer versions it is only
                // logged.
                if (isGranted) {
                    // Permission granted
                    Log.d(fragment.TAG, "onCreate: permission granted")
                    BaseControlFragment.permissionCallback?.onStorageResult(true)
                } else {
                    Log.d(fragment.TAG, "onCreate: permission denied")
                    // Permission denied
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        when {
                            // Rationale true offers Grant, which relaunches the
                            // WRITE_EXTERNAL_STORAGE request (listener type 5); otherwise Open
                            // Settings (listener type 4) leads to the app details screen.
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                                // Permission denied but can ask again
                                AlertDialog.Builder(fragment.context)
                                    .setTitle("Permission Required")
                                    .setMessage("This app needs access to your phone storage to save files.")
                                    .setPositiveButton("Grant", PermissionClickListener(fragment,5))
                                    .setNegativeButton("Cancel", null)
                                    .show()
                            }

                            else -> {
                                // User selected "Never ask again"
                                AlertDialog.Builder(fragment.context)
                                    .setTitle("Permission Required")
                                    .setMessage("You have permanently denied the storage permission. Please enable it in app settings.")
                                    .setPositiveButton("Open Settings", PermissionClickListener(fragment,4))
                                    .setNegativeButton("Cancel", CancelClickListener(1))
                                    .show()
                            }
                        }
                    }

                }
            }
        }
    }

}
