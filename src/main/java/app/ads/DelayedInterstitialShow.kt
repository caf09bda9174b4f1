/*
 * Waits 150 ms on the calling dispatcher, then calls showInterstitialAdCoroutine on the main
 * thread.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun showDelayedInterstitial(activity: Activity) {
    delay(150L)
    withContext(Dispatchers.Main) {
        showInterstitialAdCoroutine(activity)
    }
}
