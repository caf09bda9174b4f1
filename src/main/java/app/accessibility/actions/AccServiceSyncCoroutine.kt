package app.accessibility.actions

import com.example.controlcenter.services.AccService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Steps run in a fixed order: 250 ms wait, check on Main, 100 ms wait, global action on Main.
 */
suspend fun AccServiceSyncCoroutine(service: AccService) {
    delay(250)
    withContext(Dispatchers.Main) {
        AccServiceCheckCoroutine(service)
    }
    delay(100)
    withContext(Dispatchers.Main) {
        GlobalActionCoroutine(service)
    }
}
