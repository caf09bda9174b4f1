package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.prefs.ControlCenterPrefs
import app.zentenix.DeviceSilenceMessage
import app.zentenix.DynamicMessageBus

/**
 * When the ringer turns silent or vibrate, the island shows its silent pill, if the user enabled it.
 */
class RingerModeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent?.action != AudioManager.RINGER_MODE_CHANGED_ACTION) return
        val mode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL)
        if (mode != AudioManager.RINGER_MODE_NORMAL &&
            ControlCenterPrefs(context).getPreferences().getBoolean("dynamicMuteEnabled", false)
        ) {
            DynamicMessageBus.send(DeviceSilenceMessage())
        }
    }
}
