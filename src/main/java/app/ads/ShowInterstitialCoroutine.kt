/*
 * Starts showing the held interstitial unless an app-open ad is on screen. It attaches
 * InterstitialFullScreenCallback, sets AdHelper.isShowing and launches the delayed show, which
 * waits 150 ms before running on the main thread. Any DialogHolder dialog is dismissed both before
 * and after this step.
 */
package app.ads

import android.app.Activity
import android.util.Log
import app.dialogs.DialogHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun showInterstitialCoroutine(
    activity: Activity,
    eventPrefix: String,
    adListener: AdEventListener,
    adUnitId: String
) {
    try {
        if (!activity.isFinishing && !activity.isDestroyed) {
            DialogHolder.dialog?.dismiss()
        }
        DialogHolder.dialog = null
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }
    if (!AdHelper.appOpenShowing) {
        Log.i(
            "interstitial_ad_log",
            "showAndLoadInterstitial: Showing Interstitial Ad with ID: ${AdHelper.interstitialAd?.adUnitId} on ${eventPrefix}"
        )
        AdHelper.interstitialAd?.fullScreenContentCallback = InterstitialFullScreenCallback(
            activity,
            eventPrefix,
            adListener,
            adUnitId
        )
        // InterstitialFullScreenCallback clears this flag again when the ad is dismissed or fails
        // to show.
        AdHelper.isShowing = true
        // The new scope is not tied to the caller, so this function returns, and the second
        // dismissal runs, before the ad is shown.
        CoroutineScope(Dispatchers.IO).launch {
            showDelayedInterstitial(activity = activity)
        }
    } else {
        // No interstitial over an app-open ad: the caller goes on as when no ad is held.
        adListener.onAdNotShown()
    }
    try {
        if (!activity.isFinishing && !activity.isDestroyed) {
            DialogHolder.dialog?.dismiss()
        }
        DialogHolder.dialog = null
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }

}
