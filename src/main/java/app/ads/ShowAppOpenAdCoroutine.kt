/*
 * Waits 100 ms, then shows the cached app-open ad on the given activity, falling back to the
 * current one.
 */
package app.ads

import android.app.Activity
import android.util.Log
import kotlinx.coroutines.delay

suspend fun AppOpenAdManager.showAppOpenAdCoroutine(activity: Activity?) {
    delay(100)
    // With neither activity available there is nowhere to show the ad, so it returns.
    if (currentActivity == null && activity == null) {
        return
    }
    Log.i("app_open_ad_log", "showAdIfAvailable: Showing called")
    // If no ad is loaded, nothing is shown.
    appOpenAd?.show(activity ?: currentActivity!!)
}
