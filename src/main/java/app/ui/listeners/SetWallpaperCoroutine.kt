package app.ui.listeners

import android.app.WallpaperManager
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import wallpaper.WallpaperTarget
import java.io.IOException

/** Sets bitmap as the system wallpaper for target; callers run it off the main thread. */
class SetWallpaperCoroutine(
    private val fragment: Fragment,
    private val target: WallpaperTarget,
    private val bitmap: Bitmap
) {
    /** True when the wallpaper was set. */
    operator fun invoke(): Boolean = try {
        WallpaperManager.getInstance(fragment.requireContext()).setBitmap(bitmap, null, true, target.flags)
        true
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}
