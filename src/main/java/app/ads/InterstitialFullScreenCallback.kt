/*
 * Reacts to an interstitial's full-screen events by dismissing any dialog held in DialogHolder,
 * updating AdHelper's shared state, logging analytics events named with the lowercased
 * eventPrefix, and notifying the AdEventListener. An impression clears AdHelper.interstitialAd. A
 * dismissal stamps the dismiss times, starts loading the next ad for the same unit and prefix,
 * then clears isShowing. A failure to show clears isShowing and drops the held ad only for certain
 * errors.
 */
package app.ads

import android.app.Activity
import android.util.Log
import app.dialogs.DialogHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.util.Calendar
import java.util.Locale

class InterstitialFullScreenCallback(
    val activity: Activity,
    val eventPrefix: String,
    val adListener: AdEventListener,
    val adUnitId: String
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        try {
            // The dialog is dismissed only while the activity is alive, but the holder is cleared
            // either way. The IllegalArgumentException catch covers a dialog whose window is
            // already detached.
            if (!activity.isFinishing && !activity.isDestroyed) {
                DialogHolder.dialog?.dismiss()
            }
            DialogHolder.dialog = null
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        AdHelper.lastDismissTime = Calendar.getInstance().timeInMillis
        // These are two separate clock reads, so the two times can differ by a millisecond.
        AdHelper.lastFullScreenDismissTime = Calendar.getInstance().timeInMillis
        adListener.onAdClosed()
        Log.i("interstitial_ad_log", "onAdDismissedFullScreenContent: Interstitial Ad is Dismissed")
        // Example: the prefix "Home" logs "home_inter_ad_dismissed".
        AdHelper.logEvent(
            activity,
            "${eventPrefix.lowercase(Locale.ROOT)}_inter_ad_dismissed"
        )
        AdHelper.loadInterstitial(activity, adUnitId, eventPrefix)
        AdHelper.isShowing = false
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        Log.i("interstitial_ad_log", "onAdShowedFullScreenContent: Ad Shown")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        AdHelper.logEvent(
            activity,
            "${eventPrefix.lowercase(Locale.ROOT)}_inter_ad_clicked"
        )
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // The ad is cleared at impression, so no interstitial is held from now until the reload's
        // onAdLoaded.
        AdHelper.interstitialAd = null
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                DialogHolder.dialog?.dismiss()
            }
            DialogHolder.dialog = null
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // InterstitialLoadCallback stamps lastEventTime when the ad loads, so this logs the gap
        // from load to impression.
        AdHelper.logEvent(
            activity,
            "inter_ad_show_time_${NativeAdHelper.formatDuration(System.currentTimeMillis() - AdHelper.lastEventTime)}"
        )
        AdHelper.logEvent(
            activity,
            "${eventPrefix.lowercase(Locale.ROOT)}_inter_ad_displayed"
        )
        adListener.onAdShown()
        Log.i("interstitial_ad_log", "onAdImpression: Interstitial Ad Impression Received")
    }

    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
        super.onAdFailedToShowFullScreenContent(p0)
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                DialogHolder.dialog?.dismiss()
            }
            DialogHolder.dialog = null
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        AdHelper.logEvent(
            activity,
            "${eventPrefix.lowercase(Locale.ROOT)}_inter_ad_failed_to_show"
        )
        AdHelper.isShowing = false
        // A failure to show is reported to the listener as an ad not shown.
        adListener.onAdNotShown()
        Log.i("InterstitialHelper", "onAdFailedToShowFullScreenContent: ${p0.code}")
        // Other failure codes keep the held ad, so it stays available for a later attempt.
        if (p0.code == 1 || p0.message.contains("Ad was already shown")) {
            AdHelper.interstitialAd = null
            Log.i("interstitial_ad_log", "onAdFailedToShowFullScreenContent: triggered ${p0.code}")
        }
        Log.i(
            "interstitial_ad_log",
            "onAdFailedToShowFullScreenContent: Interstitial Ad Failed to SHOW with error: ${p0.message}"
        )
    }
}
