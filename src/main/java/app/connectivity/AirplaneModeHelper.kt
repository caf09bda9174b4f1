/*
 * Reads the global airplane-mode setting, treating any nonzero value as on, and opens the system
 * airplane-mode settings screen in a new task.
 */
package app.connectivity

import android.content.Intent
import android.provider.Settings

import com.example.controlcenter.services.AccService

class AirplaneModeHelper(val context: AccService) {
    fun isAirplaneModeOn(): Boolean = Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    fun openAirplaneModeSettings() {
        val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        context.startActivity(intent)
    }
}
