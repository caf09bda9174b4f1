/*
 * Waits 250 ms, runs AccServiceCheckCoroutine on the main thread, waits 100 ms, then runs
 * GlobalActionCoroutine there, so the second starts only after the first returns.
 */
package app.accessibility.actions

import com.example.controlcenter.services.AccService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun AccServiceSyncCoroutine(service: AccService) {
    delay(250)
    withContext(Dispatchers.Main) {
        (AccServiceCheckCoroutine(service, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
    delay(100)
    withContext(Dispatchers.Main) {
        (GlobalActionCoroutine(service, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
}
