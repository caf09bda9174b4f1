/*
 * Device helpers kept in one object: an asynchronous query that fills a shared list of launchable
 * apps, camera frame-rate and navigation-bar-height lookups, a short vibration, manufacturer-name
 * checks and an intent to a vendor permission screen. The only state is allPackages, which
 * LauncherPackagesLoader appends to from an IO thread.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.example.controlcenter.models.PackageModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DeviceUtils {
    /**
     * Every queryLauncherPackages run appends to this list and nothing here clears it, so a second
     * run adds each app again, and readers on other threads may see it while it is still filling.
     */
    val allPackages = ArrayList<PackageModel>()

    fun queryLauncherPackages(context: Context) {
        try {
            // Returns at once; the catch covers only starting the coroutine, not failures inside
            // the loader.
            CoroutineScope(Dispatchers.IO).launch(block = LauncherPackagesLoader(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMaxCameraFrameRate(context: Context): Int {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Returns -1 on any failure, for example on a device with no cameras, where index 0
        // throws.
        return try {
            val cameraId = cameraManager.cameraIdList[0] // Get the first camera
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
            // This takes the highest upper bound over all listed ranges; e.g. [15,30],[30,30]
            // gives 30. It falls back to 30 when no ranges are
            // reported.
            val maxFrameRate = fpsRanges?.maxOfOrNull { it.upper } ?: 30 // Get the maximum supported frame rate
            Log.d("Utils", "Max frame rate supported by the camera: $maxFrameRate fps")
            maxFrameRate
        } catch (e: Exception) {
            Log.e("Utils", "Failed to access camera", e)
            -1
        }
    }

    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        // getIdentifier returns 0 when the platform has no such dimension, giving 0 here; the
        // value is the resource size, not whether a bar is shown.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
    fun openXiaomiPermissionEditor(activity: FragmentActivity) {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Lower-casing with Locale.ROOT keeps the match locale-independent; other devices get no
        // action, and startActivity throws ActivityNotFoundException if nothing handles the
        // intent.
        if ("xiaomi" == manufacturer) {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            intent.putExtra("extra_pkgname", activity.packageName)
            activity.startActivity(intent)
        }
    }
    fun vibrate2(context: Context){
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect requires API 26 or later; this is a 100 ms pulse at the default
        // amplitude.
        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
    }
    /**
     * These checks compare the whole manufacturer string ignoring case, so a value that merely
     * contains the name does not match.
     */
    @JvmStatic
    fun isRedmi(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer.equals("Redmi", ignoreCase = true)
    }
    @JvmStatic
    fun isXiaomi(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer.equals("Xiaomi", ignoreCase = true)
    }
    fun isRealme():Boolean{
        val manufacturer = Build.MANUFACTURER
        return manufacturer.equals("Realme", ignoreCase = true)
    }
    fun isSamsung(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer.equals("samsung", ignoreCase = true)
    }
    fun isOppo(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer.equals("oppo", ignoreCase = true)
    }
}
