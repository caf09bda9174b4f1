package wallpaper

import android.app.WallpaperManager

/** Which wallpapers a picture is set as, in WallpaperManager's flags. */
enum class WallpaperTarget(val flags: Int) {
    BOTH_WALLPAPER(WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
}
