/*
 * Waits 1000 ms on the first splash and 100 ms otherwise, then runs showInterstitialCoroutine on
 * the main dispatcher with the given prefix, listener and unit id.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun loadInterstitialCoroutine(
    isFirstSplash: Boolean,
    activity: Activity,
    eventPrefix: String,
    adListener: AdEventListener,
    adUnitId: String
) {
    if (isFirstSplash) {
        delay(1000L)
    } else {
        delay(100L)
    }
    withContext(Dispatchers.Main) {
        showInterstitialCoroutine(
            activity = activity,
            eventPrefix = eventPrefix,
            adListener = adListener,
            adUnitId = adUnitId
        )
    }

}
