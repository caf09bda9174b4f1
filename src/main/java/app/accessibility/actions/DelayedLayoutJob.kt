/*
 * Waits 250 ms, starts the service's screen recording on the main thread, then after another 100
 * ms opens the notification shade through a global accessibility action.
 */
package app.accessibility.actions

import android.accessibilityservice.AccessibilityService
import com.example.controlcenter.services.AccService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedLayoutJob(service: AccService) {
    delay(250)
    withContext(Dispatchers.Main) {
        service.startScreenRecording()
    }
    delay(100)
    withContext(Dispatchers.Main) {
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS)
    }
}
