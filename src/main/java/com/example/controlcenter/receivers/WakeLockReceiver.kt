package com.example.controlcenter.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.example.controlcenter.services.AccService

/**
 * Keeps the overlays off the lock screen: when the screen goes off the control-centre edge strip
 * and the dynamic island are hidden, and once the user unlocks (USER_PRESENT) they are shown again.
 * SCREEN_ON alone leaves them hidden, since the keyguard is still up.
 */
class WakeLockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val service = AccService.instance ?: return
        when (intent?.action) {
            Intent.ACTION_SCREEN_OFF -> setOverlaysVisible(service, false)
            Intent.ACTION_USER_PRESENT -> setOverlaysVisible(service, true)
            Intent.ACTION_SCREEN_ON -> Log.d("WakeLockReceiver", "onReceive: screen on, waiting for unlock")
        }
    }

    private fun setOverlaysVisible(service: AccService, visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        service.foreverView()?.visibility = visibility
        if (service.hasDynamicViewHelper) {
            service.dynamicViewHelper.zenteNixView?.visibility = visibility
        }
    }
}
