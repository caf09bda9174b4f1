package app.zentenix

import android.content.Context
import android.view.Surface
import android.view.WindowManager
import app.prefs.ControlCenterPrefs

/**
 * The island's saved corner style and the screen's current rotation. The island picks its
 * landscape animations when the rotation lies in 70..120 or -120..-70.
 */
class IslandSettings(context: Context) {
    private val prefs = ControlCenterPrefs(context)
    private val windowManager = context.getSystemService(WindowManager::class.java)

    /** 0 is the plain black card, 1 the curved one. */
    fun cornerStyle(): Int = prefs.getDynamicNotchStyle()

    /**
     * Display rotation in signed degrees: 90 when turned left, -90 when turned right, 180 upside
     * down, 0 upright.
     */
    @Suppress("DEPRECATION")
    fun rotationDegrees(): Int =
        when (windowManager?.defaultDisplay?.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> -90
            else -> 0
        }

    /** The island's callers read the rotation under this name as well. */
    fun verticalOffset(): Int = rotationDegrees()
}
