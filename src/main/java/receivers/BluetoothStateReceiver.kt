/*
 * Turns Bluetooth adapter state broadcasts into a call on a BluetoothStateListener built from the
 * open panel's target and mode, with 1 for on and 0 for off.
 */
package receivers

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dordaro.BluetoothStateListener
import com.example.controlcenter.services.AccService

/**
 * Mirrors the Bluetooth adapter turning on (1) or off (0) onto the open control-centre panel's
 * Bluetooth tile.
 */
class BluetoothStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        // With no panel open, the broadcast is dropped.
        val panel = AccService.iosClickCallback ?: return
        // Any other state, such as turning on, or the ERROR default for a missing extra, changes
        // nothing.
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON -> BluetoothStateListener(panel.target, panel.mode).onBluetoothStateChanged(1)
            BluetoothAdapter.STATE_OFF -> BluetoothStateListener(panel.target, panel.mode).onBluetoothStateChanged(0)
        }
    }
}
