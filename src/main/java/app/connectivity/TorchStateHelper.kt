/*
 * Switches the flashlight on or off through CameraManager and registers a TorchCallbackListener to
 * hear torch changes. That callback reads counter and the static torchState, so both are shared
 * with it, and torchState is shared by every instance. Register and unregister pass the same
 * torchCallback object, which lets unregistering remove exactly what was registered.
 */
package app.connectivity

import android.content.Context
import android.hardware.camera2.CameraManager
import android.util.Log

import com.example.controlcenter.services.AccService

import w4.TorchState

class TorchStateHelper(private val context: AccService) {
    val logTag = "TorchStateHelper"
    var counter = 0
    private val torchCallback: TorchCallbackListener = TorchCallbackListener(this)

    fun turnOnFlashlight() {
        try {
            val mCameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Uses the first id in cameraIdList. An empty list makes the index throw, and a camera
            // without a flash unit makes setTorchMode throw; either way only a log line results.
            val cameraId = mCameraManager.cameraIdList[0]
            mCameraManager.setTorchMode(cameraId, true) //Turn ON
        } catch (e: Exception) {
            Log.e(logTag, "turnOnFlashlight: " + e.message)
        }
    }

    fun turnOffFlashlight() {
        try {
            val mCameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraId = mCameraManager.cameraIdList[0]
            mCameraManager.setTorchMode(cameraId, false) //Turn OFF
        } catch (e: Exception) {
            Log.e(logTag, "turnOffFlashlight: " + e.message)
        }
    }

    fun registerTorchCallback2() {
        try {
            (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).
            registerTorchCallback(torchCallback, null)
        } catch (e: Exception) {
            Log.e(logTag, "registerFlashlightState: " + e.message)
        }
    }

    fun unregisterTorchCallback2() {
        try {
            (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).
            unregisterTorchCallback(torchCallback)
        } catch (e: Exception) {
            Log.e(logTag, "unregisterFlashlightState: " + e.message)
        }
    }
    companion object{
        var torchState: TorchState? = null
    }

}
