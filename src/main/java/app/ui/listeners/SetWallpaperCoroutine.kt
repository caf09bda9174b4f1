package app.ui.listeners

import android.app.WallpaperManager
import android.graphics.Bitmap
import com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment
import wallpaper.WallpaperTarget

/** Sets the bitmap as the target wallpapers; true when the system took it. Runs off the main thread. */
class SetWallpaperCoroutine(
    private val fragment: PreviewImagesFragment,
    private val target: WallpaperTarget,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke(): Boolean = try {
        WallpaperManager.getInstance(fragment.requireContext()).setBitmap(bitmap, null, true, target.flags) != 0
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
