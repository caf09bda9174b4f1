package rotation

import android.content.Context
import android.provider.Settings
import android.util.Log

/**
 * The screen's rotation lock as the control centre's rotation tile shows it: 1 while the screen is
 * locked to its orientation (auto-rotate off), 0 while it follows the sensor. The setting is
 * Settings.System.ACCELEROMETER_ROTATION; writing it needs the "modify system settings" access.
 * `tile` is the panel's index of the tile this state belongs to (3 for rotation).
 */
class RotateState(private val context: Context, private val tile: Int) {

    fun getState(): Int =
        if (Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1) == 1) 0 else 1

    /** Locks (1) or unlocks (0) the rotation; without write access nothing changes. */
    fun setState(state: Int) {
        if (!Settings.System.canWrite(context)) {
            Log.d("RotateState", "setState: no write access for tile $tile")
            return
        }
        Settings.System.putInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            if (state == 1) 0 else 1
        )
    }
}
