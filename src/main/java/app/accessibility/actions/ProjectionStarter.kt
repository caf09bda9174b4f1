/*
 * Brings the projection service to the foreground, waits 700 ms, then builds a MediaProjection
 * from the intent's code and data extras and starts recording.
 */
package app.accessibility.actions

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import com.example.controlcenter.services.MyProjectionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ProjectionStarter(intent: Intent?, service: MyProjectionService) {

    withContext(Dispatchers.Main) {
        ProjectionNotificationSetup(service)
    }
    delay(700)
    // A null intent leaves the service in the foreground without a projection.
    if (intent == null) return

    val data: Parcelable? = intent.getParcelableExtra("data")
    val code = intent.getIntExtra("code", -1)

    try {
        val projectionManager = service.projectionManager
        service.mediaProjection = projectionManager.getMediaProjection(code, data as Intent)
        service.startRecording()
    } catch (e: Exception) {
        e.printStackTrace()
        Log.d(service.tag, "onStartCommand: error")
        service.stopSelf()
    }
}
