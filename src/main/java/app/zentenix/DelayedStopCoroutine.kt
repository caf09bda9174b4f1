/*
 * Same steps as the start variant. The collapse runs in its own new scope, so cancelling the
 * caller after the first delay does not stop it.
 */
package app.zentenix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun delayedStopCoroutine(viewHelper: DynamicViewHelper) {
    DynamicViewHelper.isBluetoothShown = true
    delay(2500)
    CoroutineScope(Dispatchers.Main).launch {
        delay(2500)
        (ZenteNixCollapseJob(viewHelper, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
}
