/*
 * Routes slider and tile events from the control panel to one of two panel helpers, with obj cast
 * to the type that mode selects, so a mismatched obj makes any callback fail with a
 * ClassCastException. A brightness change becomes a write of system brightness once write-settings
 * access is held; otherwise the panel closes and PermissionActivity is opened. Tile clicks keyed
 * by label toggle the Flashlight or Screen Record entry in the helper's adapter, start system
 * screens, or request a screenshot. Clicks keyed by package name launch that app. Every activity
 * start goes through the service context, so each intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package app.dordaro

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.accessibility.actions.AccServiceTask
import callbacks.IosClickCallback
import callbacks.IosSeekCallback
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.services.AccService
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.activities.PermissionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// mode 0 drives an DordaRoViewHelper, any other mode an DordaRoViewHelper2
class DordaRoListener(val mode: Int, service: AccService, val obj: Any) :
    IosClickCallback, IosSeekCallback {
    /**
     * The accessibility service, held as a plain Context; it supplies permission checks, the
     * package manager and every startActivity call in this class.
     */
    val context: Context = service

    /**
     * progress is read as a percentage of the base value taken from the helper's
     * brightnessVolumeHelper.
     */
    override fun onBrightnessChanged(progress: Int, total: Int) {
        when(mode){
            0 ->{
                with(obj as DordaRoViewHelper){
                    Log.d(
                        "DordaRoViewHelper",
                        "initListenersDordaRoElements: brightness progress is $progress"
                    )
                    // Without write-settings access the brightness cannot be set, so the panel is
                    // closed first and PermissionActivity is opened with home_permission set to
                    // write_settings_permission.
                    if (!Settings.System.canWrite(context)) {
                        try {
                            if (!Settings.System.canWrite(context)) {
                                removeOverlayView()
                                val intent =
                                    Intent(context, PermissionActivity::class.java)
                                // FLAG_ACTIVITY_NEW_TASK is needed because context is a service,
                                // not an activity; Android rejects an activity start from a
                                // non-activity context without it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra("home_permission", "write_settings_permission")
                                context.startActivity(intent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            // The value from getReflectedBrightnessOn is the base that progress
                            // scales, so the result is relative to it rather than to a fixed
                            // maximum.
                            val brightness_on_device =
                                brightnessVolumeHelper.getReflectedBrightnessOn()
                            // A result of -1 is replaced by 255 as the base.
                            val brightness_on_device_reflect = if (brightness_on_device == -1) {
                                255
                            } else {
                                brightness_on_device
                            }
                            // Integer math: a base of 255 with progress 40 gives 255*40/100 = 102;
                            // a base of 50 with progress 1 gives 0.
                            val brightness_on_progressbar = brightness_on_device_reflect * progress / 100
                            // Zero or less is raised to 1, so the bottom of the slider never
                            // writes brightness 0; progress 0 always lands here.
                            if (brightness_on_progressbar <= 0) {
                                brightnessVolumeHelper.setScreenBrightness(1)
                            } else {
                                brightnessVolumeHelper.setScreenBrightness(brightness_on_progressbar)
                            }
                            val brightness_icon_iv: ImageView? =
                                rootView?.findViewById(R.id.brightness_icon)
                            // Icon tiers: 0–25 minimum, 26–70 medium, anything else maximum;
                            // progress 70 keeps the medium icon, 71 switches to maximum. If
                            // rootView is null the icon is left as it was.
                            if (progress in 0..25) {
                                brightness_icon_iv?.setImageResource(R.drawable.min_bightness_ios_icon_ios_18)
                            } else if (progress in 26..70) {
                                brightness_icon_iv?.setImageResource(R.drawable.medium_brightness_ios_icon_ios18)
                            } else {
                                brightness_icon_iv?.setImageResource(R.drawable.max_brightness_ios_icon_ios_18)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }
            else ->{
                // Same flow as mode 0, but it closes the panel through removeDordaRoView and
                // uses a different set of icon drawables.
                with(obj as DordaRoViewHelper2){
                    Log.d(
                        "DordaRoViewHelper",
                        "initListenersDordaRoElements: brightness progress is $progress"
                    )
                    if (!Settings.System.canWrite(context)) {
                        try {
                            if (!Settings.System.canWrite(context)) {
                                removeDordaRoView()
                                val intent =
                                    Intent(context, PermissionActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra("home_permission", "write_settings_permission")
                                context.startActivity(intent)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            val brightness_on_device = brightnessVolumeHelper.getReflectedBrightnessOn()
                            val brightness_on_device_reflect = if (brightness_on_device == -1) {
                                255
                            } else {
                                brightness_on_device
                            }
                            val brightness_on_progressbar = brightness_on_device_reflect * progress / 100
                            if (brightness_on_progressbar <= 0) {
                                brightnessVolumeHelper.setScreenBrightness(1)
                            } else {
                                brightnessVolumeHelper.setScreenBrightness(brightness_on_progressbar)
                            }
                            val brightness_icon_iv: ImageView? = rootView?.findViewById(R.id.brightness_icon)
                            if (progress in 0..25) {
                                brightness_icon_iv?.setImageResource(R.drawable.min_bightness_ios_icon)
                            } else if (progress in 26..70) {
                                brightness_icon_iv?.setImageResource(R.drawable.medium_brightness_ios_icon)
                            } else {
                                brightness_icon_iv?.setImageResource(R.drawable.max_brightness_ios_icon)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }
        }


    }

    /**
     * type decides how name is read: appName matches a fixed tile label, packageName is an
     * installed package to launch; any other type, or a label with no branch below, does nothing.
     */
    override fun onIosAdapterClick(name: String, type: String) {
        when(mode){
            0 ->{
                if (type == "appName") {
                    // obj is cast once for the whole when, so each tile below calls the
                    // DordaRoViewHelper members such as iosLayoutAdapter, torchStateHelper and
                    // removeOverlayView unqualified.
                    with(obj as DordaRoViewHelper){
                        when (name) {
                            "Add More" -> {
                                try {
                                    // The panel is closed before the launch here, so it is gone
                                    // even if MainActivity fails to start; MainActivity receives
                                    // the action string Add More Apps.
                                    removeOverlayView()
                                    val i = Intent(context, MainActivity::class.java)
                                    i.setAction("Add More Apps")
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(i)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Flashlight" -> {
                                // Every model labelled Flashlight is toggled and redrawn with
                                // notifyItemChanged, and the torch follows the new isSelected
                                // value; if iosLayoutAdapter is null the tap has no effect and the
                                // panel stays open.
                                val adapter = iosLayoutAdapter
                                if (adapter != null) {
                                    for (i in adapter.models.indices) {
                                        val model: PackageModel = adapter.models.get(i)
                                        if (model.appName == "Flashlight") {
                                            val isSelected: Boolean = model.isSelected
                                            model.isSelected = !isSelected
                                            adapter.notifyItemChanged(i)
                                            if (model.isSelected) {
                                                torchStateHelper.turnOnFlashlight()
                                            } else {
                                                torchStateHelper.turnOffFlashlight()
                                            }
                                        }
                                    }
                                }

                            }

                            "Camera" -> {
                                try {
                                    // The activity is started before the panel is removed, so if
                                    // no handler exists the exception skips removeOverlayView and
                                    // the panel stays on screen.
                                    val intent = Intent("android.media.action.IMAGE_CAPTURE")
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    removeOverlayView()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            "Clock" -> {
                                try {
                                    // This branch opens the timers screen; the DordaRoViewHelper2
                                    // branch sends SHOW_ALARMS for the same tile.
                                    val intent = Intent("android.intent.action.SHOW_TIMERS")
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    removeOverlayView()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Screen Record" -> {
                                try {
                                    // When no activity resolves this action, the
                                    // ActivityNotFoundException handler below runs instead of the
                                    // generic catch, and removeOverlayView is skipped.
                                    val startIntent = Intent("android.intent.action.SCREEN_RECORD")
                                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(startIntent)
                                    removeOverlayView()
                                } catch (e: ActivityNotFoundException) {
                                    Log.d("DordaRoViewHelper", "onIosAdapterClick: no activity found to handle intent")

                                    // Below API 33 the fallback needs WRITE_EXTERNAL_STORAGE; if
                                    // it is missing, the panel closes, PermissionActivity opens
                                    // with home_permission set to storage_permission, and the
                                    // method returns without touching the tile.
                                    if(Build.VERSION.SDK_INT <  Build.VERSION_CODES.TIRAMISU &&  ContextCompat.checkSelfPermission(context , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        removeOverlayView()
                                        val intent = Intent(context, PermissionActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.putExtra("home_permission", "storage_permission")
                                        context.startActivity(intent)
                                        return
                                    }

                                    val alarmAdapter = iosLayoutAdapter

                                    // The Screen Record entry's isSelected flag is flipped and
                                    // redrawn. A null adapter throws from inside this catch
                                    // handler, which the sibling catch(Exception) below does not
                                    // cover, so the exception leaves onIosAdapterClick to its
                                    // caller.
                                    if (alarmAdapter!= null) {
                                        for (j in alarmAdapter.models.indices) {
                                            val alarm_model: PackageModel = alarmAdapter.models.get(j)
                                            if (alarm_model.appName == "Screen Record") {
                                                val isSelected: Boolean = alarm_model.isSelected
                                                alarm_model.isSelected = !isSelected
                                                alarmAdapter.notifyItemChanged(j)
                                            }
                                        }
                                    } else {
                                        val ex = UninitializedPropertyAccessException("lateinit property iosLayoutAdapter has not been initialized")
                                        throw ex
                                    }

                                    // Launched on the main dispatcher in a fresh CoroutineScope,
                                    // so the click returns at once; this@with passes the
                                    // DordaRoViewHelper receiver.
                                    CoroutineScope(Dispatchers.Main).launch { this@with.flashlightToggleCoroutine() }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Screenshot" -> {
                                try {
                                    // The panel is removed before takeScreenshot is requested.
                                    // listenerA is cast to AccServiceTask?; a null value makes the
                                    // safe call skip the screenshot, and a value of another type
                                    // throws into the catch, which only prints it.
                                    removeOverlayView()
                                    (DordaRoViewHelper.listenerA as AccServiceTask?)?.takeScreenshot()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Battery" -> {
                                try {
                                    // ACTION_POWER_USAGE_SUMMARY opens the system battery usage
                                    // screen; as with Camera, the panel closes only if the start
                                    // succeeds.
                                    val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    removeOverlayView()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Settings" -> {
                                try {
                                    // Opens the root system Settings screen, again closing the
                                    // panel only after a successful start.
                                    val intent = Intent(Settings.ACTION_SETTINGS)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    removeOverlayView()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                } else if (type == "packageName") {
                    try {
                        // getLaunchIntentForPackage returns null for a package with no launcher
                        // entry. setFlags replaces any flags on the intent with NEW_TASK alone.
                        // Whether the start succeeds or throws, the panel is removed, and a
                        // failure is logged with its message.
                        val i = context.packageManager.getLaunchIntentForPackage(name)
                        if (i != null) {
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(i)
                        (obj as DordaRoViewHelper).removeOverlayView()
                    } catch (e: Exception) {
                        Log.e("DordaRoViewHelper", "onIosAdapterClick: " + e.message, e)
                        (obj as DordaRoViewHelper).removeOverlayView()
                    }
                }
            }
            else ->{
                // Mirrors mode 0 for DordaRoViewHelper2, with removeDordaRoView closing the
                // panel.
                if (type == "appName") {
                    with(obj as DordaRoViewHelper2){
                        when (name) {
                            "Add More" -> {
                                try {
                                    removeDordaRoView()
                                    val i = Intent(context, MainActivity::class.java)
                                    i.setAction("Add More Apps")
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(i)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Flashlight" -> {
                                // As in mode 0, a null adapter leaves the Flashlight tap with no
                                // effect.
                                val adapter = iosLayoutAdapter
                                if (adapter != null) {
                                    for (i in adapter.models.indices) {
                                        val model = adapter.models[i]
                                        if (model.appName == "Flashlight") {
                                            val isSelected = model.isSelected
                                            model.isSelected = !isSelected
                                            adapter.notifyItemChanged(i)
                                            if (model.isSelected) {
                                                torchStateHelper.turnOnFlashlight()
                                            } else {
                                                torchStateHelper.turnOffFlashlight()
                                            }
                                        }
                                    }
                                }

                            }

                            "Camera" -> {
                                try {
                                    val intent = Intent("android.media.action.IMAGE_CAPTURE")
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    removeDordaRoView()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            "Clock" -> {
                                try {
                                    val intent = Intent("android.intent.action.SHOW_ALARMS")
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    removeDordaRoView()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Screen Record" -> {
                                try {
                                    val startIntent = Intent("android.intent.action.SCREEN_RECORD")
                                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(startIntent)
                                    removeDordaRoView()
                                } catch (e: ActivityNotFoundException) {
                                    Log.d("DordaRoViewHelper", "onIosAdapterClick: no activity found to handle intent")

                                    if(Build.VERSION.SDK_INT <  Build.VERSION_CODES.TIRAMISU &&  ContextCompat.checkSelfPermission(context , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        removeDordaRoView()
                                        val intent = Intent(context, PermissionActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.putExtra("home_permission", "storage_permission")
                                        context.startActivity(intent)
                                        return
                                    }

                                    // The same toggle of the Screen Record entry as mode 0, with
                                    // the same throw from inside the handler when the adapter is
                                    // null.
                                    val alarmAdapter = iosLayoutAdapter

                                    if (alarmAdapter != null) {
                                        for (j in alarmAdapter.models.indices) {
                                            val alarmModel = alarmAdapter.models[j]
                                            if (alarmModel.appName == "Screen Record") {
                                                val isSelected = alarmModel.isSelected
                                                alarmModel.isSelected = !isSelected
                                                alarmAdapter.notifyItemChanged(j)
                                            }
                                        }
                                    } else {
                                        throw UninitializedPropertyAccessException("lateinit property iosLayoutAdapter has not been initialized")
                                    }

                                    // Mode 0 runs flashlightToggleCoroutine at this point. This mode runs
                                    // DelayedHideAction, again in a scope nothing cancels.
                                    CoroutineScope(Dispatchers.Main).launch { DelayedHideAction(this@with) }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Screenshot" -> {
                                try {
                                    // The task comes from DordaRoViewHelper2.callbackHolder
                                    // here, not from DordaRoViewHelper.listenerA.
                                    removeDordaRoView()
                                    (DordaRoViewHelper2.callbackHolder as AccServiceTask?)?.takeScreenshot()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Battery" -> {
                                try {
                                    val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    removeDordaRoView()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            "Settings" -> {
                                try {
                                    val intent = Intent(Settings.ACTION_SETTINGS)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                    removeDordaRoView()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                } else if (type == "packageName") {
                    try {
                        // The same launch as the mode 0 packageName branch: a success or a logged
                        // failure both end with removeDordaRoView.
                        val i = context.packageManager.getLaunchIntentForPackage(name)
                        if (i != null) {
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(i)
                        (obj as DordaRoViewHelper2).removeDordaRoView()
                    } catch (e: Exception) {
                        Log.e("DordaRoViewHelper", "onIosAdapterClick: " + e.message, e)
                        (obj as DordaRoViewHelper2).removeDordaRoView()
                    }
                }
            }
        }

    }

    /**
     * refresh, reset and release each make the same call, muteUnmuteControl with the service
     * context, on the helper that mode selects; only their names differ.
     */
    fun refresh() {
        when(mode){
            0 ->{
                (obj as DordaRoViewHelper).muteUnmuteControl(this.context)
            }
            else ->{
                (obj as DordaRoViewHelper2).muteUnmuteControl(this.context)
            }
        }
    }

    fun reset() {
        when(mode){
            0 ->{
                (obj as DordaRoViewHelper).muteUnmuteControl(this.context)
            }
            else ->{
                (obj as DordaRoViewHelper2).muteUnmuteControl(this.context)
            }
        }
    }

    fun release() {
        when(mode){
            0 ->{
                (obj as DordaRoViewHelper).muteUnmuteControl(this.context)
            }
            else ->{
                (obj as DordaRoViewHelper2).muteUnmuteControl(this.context)
            }
        }

    }

}
