/*
 * Receives torch on/off events from CameraManager and forwards only the first one to the static
 * TorchStateHelper.torchState listener, using the helper's counter as a one-shot gate.
 */
package app.connectivity

import android.hardware.camera2.CameraManager
import android.util.Log

class TorchCallbackListener(private val helper: TorchStateHelper) : CameraManager.TorchCallback() {
    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        super.onTorchModeChanged(cameraId, enabled)
        Log.d(helper.logTag, "onTorchModeChanged: is enabled: $enabled")
        // Once counter is above 0, later changes are dropped until something sets it back to 0.
        if (helper.counter > 0) {
            return
        }
        helper.counter++
        val accessibilityListener =
            TorchStateHelper.torchState
        accessibilityListener?.onTorchStateChanged(enabled)
        Log.d(helper.logTag, "onTorchModeChanged: counter: " + helper.counter)
    }
}
