package wallpaper

import android.app.WallpaperManager

/** Which system wallpaper a picture is set as, with WallpaperManager's flags for it. */
enum class WallpaperTarget(val flags: Int) {
    BOTH_WALLPAPER(WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
}
