/*
 * Records the result of an interstitial load in AdHelper. Success stores the ad, clears isLoading,
 * stamps lastEventTime and logs the load time; failure clears the held ad and the loading flag.
 * Either way, loading ends.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.Locale

class InterstitialLoadCallback(
    val activity: Activity,
    val eventPrefix: String
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        AdHelper.interstitialAd = ad
        AdHelper.isLoading = false
        AdHelper.lastEventTime = System.currentTimeMillis()
        // Example: loadStartTime 10,000 ms and a load at 12,350 ms pass 2,350 ms to
        // formatDuration.
        val loadTime = AdHelper.lastEventTime - AdHelper.loadStartTime
        AdHelper.logEvent(
            activity,
            "${eventPrefix.lowercase(Locale.ROOT)}_inter_ad_load_time_${NativeAdHelper.formatDuration(loadTime)}"
        )
        AdHelper.logEvent(
            activity,
            "${eventPrefix.lowercase(Locale.ROOT)}_inter_ad_loaded"
        )
        Log.i("interstitial_ad_log", "onAdLoaded: Interstitial AD Loaded")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdHelper.interstitialAd = null
        AdHelper.isLoading = false
        AdHelper.logEvent(
            activity,
            "${eventPrefix.lowercase(Locale.ROOT)}_inter_ad_failed_to_load"
        )
        Log.i(
            "interstitial_ad_log",
            "onAdFailedToLoad: Interstitial Ad Failed to load with error ${adError.message}"
        )
    }
}
