/*
 * Sets the shared isBluetoothShown flag and waits 2.5 s. It then launches a main-thread coroutine
 * that waits 2.5 s more and runs the collapse job.
 */
package app.zentenix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun delayedStartCoroutine(viewHelper: DynamicViewHelper) {
    DynamicViewHelper.isBluetoothShown = true
    delay(2500)
    CoroutineScope(Dispatchers.Main).launch {
        delay(2500)
        (ZenteNixCollapseJob(viewHelper, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
}
