/*
 * Waits 250 ms, calls restartAccService on the AccService class on the main thread, then after
 * another 100 ms asks the service to take a screenshot through a global accessibility action.
 */
package app.accessibility.actions

import android.accessibilityservice.AccessibilityService
import com.example.controlcenter.services.AccService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedRefreshJob(service: AccService) {
    delay(250)
    withContext(Dispatchers.Main) {
        AccService::class.java.restartAccService()
    }

    delay(100)
    withContext(Dispatchers.Main) {
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT)
    }
}
