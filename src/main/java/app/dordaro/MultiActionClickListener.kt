/*
 * Click handler that dispatches on an integer action code and casts its three untyped arguments to
 * the types that action needs. Action 0 opens the app behind the current media session, and 1
 * records a granted flag and opens a device permission editor. Actions 2 to 4 store a chosen frame
 * rate, bitrate or resolution from dialog checkboxes and refresh the matching label, and any other
 * code handles a location prompt for the weather widget. Passing arguments of the wrong types
 * makes the casts throw at click time.
 */
package app.dordaro

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.session.MediaController
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.binding.BitrateDialogBinding
import app.ui.binding.FrameRateDialogBinding
import app.ui.binding.ResolutionDialogBinding
import app.util2.DeviceUtils
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

/**
 * Each instance is bound to one action and its arguments at construction, so this one class serves
 * every handler below.
 */
class MultiActionClickListener(
    private val action: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?

) : View.OnClickListener {
    // action selects the handler; arg1..arg3 hold the values that handler works on
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Action 0 expects a nullable MediaController, an DordaRoViewHelper2 and a
                // Context. With a null controller or package name, nothing happens.
                val controller = arg1 as MediaController?
                val helper = arg2 as DordaRoViewHelper2
                // Unlike arg1, arg2 and arg3 are cast as non-null, so a null in either throws on
                // click.
                val context = arg3 as Context

                // A null controller skips the branch, and any exception from reading the package
                // name is only logged.
                if (controller != null) {
                    try {
                        val packageName = controller.packageName
                        packageName?.let {
                            Log.d("MUSIC_TAG", "musicPlayerControl: package name is $it")
                            try {
                                // Without a launch intent for that package, return@let leaves the
                                // overlay in place and starts nothing.
                                val launchIntent =
                                    context.packageManager.getLaunchIntentForPackage(it)
                                        ?: return@let
                                // The overlay is removed only once there is an activity to start.
                                helper.removeDordaRoView()
                                // The assignment replaces any flags the intent carried; a new task
                                // is required when starting an activity from a context that is not
                                // an Activity.
                                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(launchIntent)
                            } catch (exception: Exception) {
                                Log.e("DordaRoViewHelper", "musicPlayerControl: ${exception.message}")
                            }
                        }

                    } catch (e: Exception) {
                        Log.e("DordaRoViewHelper", "musicPlayerControl: ${e.message}")

                    }
                }
            }

            1 -> {
                val dialog = arg1 as Dialog
                val generalControlFragment = arg2 as GeneralControlFragment
                val activity = arg3 as FragmentActivity

                // The dialog is dismissed before the preference write, so it closes even if the
                // editor call below throws.
                dialog.dismiss()
                try {
                    val editor = generalControlFragment.sharedPrefs.editor
                    // The flag is stored before the editor is opened, so it stays true even when
                    // opening fails and the RuntimeException is only logged.
                    editor.putBoolean("miui11PermissionGranted", true)
                    editor.apply()
                    DeviceUtils.openXiaomiPermissionEditor(activity)
                } catch (e: RuntimeException) {
                    Log.d(
                        generalControlFragment.TAG,
                        "showExitDialog: $e"
                    )
                }
            }

            2 -> {
                val binding = arg1 as FrameRateDialogBinding
                val videoRecordingFragment = arg2 as VideoRecordingFragment
                val dialog = arg3 as AlertDialog

                // Checkboxes are tested in ascending order and the first checked one wins; with
                // none checked the method returns, leaving the dialog open and the label
                // unchanged.
                if (binding.cb15.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingFrameRate(15)
                } else if (binding.cb25.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingFrameRate(25)
                } else if (binding.cb30.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingFrameRate(30)
                } else if (binding.cb60.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingFrameRate(60)
                } else if (binding.cb90.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingFrameRate(90)
                } else if (binding.cb120.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingFrameRate(120)
                } else {
                    return
                }
                // The label is read back from the prefs, so a stored 60 shows as 60 fps.
                videoRecordingFragment.advancedOptions?.tvFrameRateValue?.text =
                    "${videoRecordingFragment.mySharedPrefs.getRecordingFrameRate()} fps"
                dialog.dismiss()
            }

            3 -> {
                val binding = arg1 as BitrateDialogBinding
                val videoRecordingFragment = arg2 as VideoRecordingFragment
                val dialog = arg3 as AlertDialog

                // The same first-checked rule as for frame rate applies here, over nine bitrates
                // in kbps; with nothing checked the method returns and the dialog stays open.
                if (binding.cb1200.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(1200)
                } else if (binding.cb1600.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(1600)
                } else if (binding.cb2000.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(2000)
                } else if (binding.cb2500.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(2500)
                } else if (binding.cb5000.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(5000)
                } else if (binding.cb10000.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(10000)
                } else if (binding.cb15000.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(15000)
                } else if (binding.cb20000.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(20000)
                } else if (binding.cb25000.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingBitRate(25000)
                } else {
                    return
                }
                // For example, choosing the 2500 box shows 2500 kbps.
                videoRecordingFragment.advancedOptions?.tvBitrateValue?.text =
                    "${videoRecordingFragment.mySharedPrefs.getRecordingBitRate()} kbps"
                dialog.dismiss()

            }


            4 -> {
                val binding = arg1 as ResolutionDialogBinding
                val videoRecordingFragment = arg2 as VideoRecordingFragment
                val dialog = arg3 as AlertDialog


                // Resolution is stored as the frame height, with 0 meaning the recommended
                // setting; the first checked box wins, and with none checked the method returns
                // early.
                if (binding.cbRecommended.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingResolution(0)
                } else if (binding.cb320x240.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingResolution(240)
                } else if (binding.cb640x480.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingResolution(480)
                } else if (binding.cb1280x720.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingResolution(720)
                } else if (binding.cb1920x1080.isChecked) {
                    videoRecordingFragment.mySharedPrefs.setRecordingResolution(1080)
                } else {
                    return
                }


                // Maps the stored height back to a label; 0 or any other unlisted value shows
                // Recommended, while 720, for example, gives 1280x720.
                videoRecordingFragment.binding.tvResolutionValue.text = when (videoRecordingFragment.mySharedPrefs.getRecordingResolution()) {
                    240 -> "320x240"
                    480 -> "640x480"
                    720 -> "1280x720"
                    1080 -> "1920x1080"
                    else -> "Recommended"
                }

                dialog.dismiss()
            }

            else -> {
                // Any action code other than 0 to 4 lands here, so such a listener must be given
                // the widget fragment, an activity and a dialog.
                val widgetFragment = arg1 as WidgetWeatherFragment
                val activity = arg2 as FragmentActivity
                val dialog = arg3 as Dialog

                val fineLocation = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED

                val coarseLocation = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED

                // Both location permissions are requested only when neither is granted, and either
                // one alone is enough to go straight to requestLocation. The dialog is dismissed
                // on both paths.
                if (!fineLocation && !coarseLocation) {
                    dialog.dismiss()
                    val requiredPermissions = arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    widgetFragment.permissionLauncher.launch(requiredPermissions)
                } else {
                    dialog.dismiss()
                    widgetFragment.requestLocation()
                }
            }
        }
    }
}
