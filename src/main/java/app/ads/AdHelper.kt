package app.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The app's interstitial: one ad is loaded ahead and shown at the next break (splash, onboarding,
 * card clicks). Premium users get no loads and no shows.
 */
object AdHelper {
    @JvmField
    var interstitialAd: InterstitialAd? = null
    var isLoading = false
    var loadStartTime = 0L
    var lastEventTime = 0L
    var lastDismissTime = 0L

    /** An interstitial show is under way; the app-open ad waits for it. */
    var isShowing = false
    /** When the last full-screen ad (interstitial or app-open) was dismissed. */
    var lastFullScreenDismissTime = 0L
    /** An app-open ad is on screen, so no interstitial is shown over it. */
    var appOpenShowing = false

    fun logEvent(activity: Activity, name: String) = BannerAdManager.logAnalyticsEvent(activity, name)

    /** Starts a load unless an ad is held or already loading. */
    fun loadInterstitial(activity: Activity, adUnitId: String, eventPrefix: String) {
        if (AppConfig.isPremium || isLoading || interstitialAd != null) return
        isLoading = true
        loadStartTime = System.currentTimeMillis()
        Log.i("interstitial_ad_log", "loadInterstitial: Loading Interstitial Ad with ID: $adUnitId")
        logEvent(activity, "${eventPrefix.lowercase(Locale.ROOT)}_inter_ad_requested")
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(activity, eventPrefix))
    }

    fun preloadInterstitialAd(activity: Activity, adId: String, screenName: String) =
        loadInterstitial(activity, adId, screenName)

    /**
     * Shows the held ad, reporting to adListener as InterstitialFullScreenCallback does. With no
     * ad held (offline, premium, still loading) the caller goes on at once through onAdNotShown,
     * the path a failed show takes, and a new load starts.
     */
    fun showInterstitialAd(
        activity: Activity,
        adId: String,
        isFirstSplash: Boolean = false,
        screenName: String,
        adListener: AdEventListener
    ) {
        if (AppConfig.isPremium || interstitialAd == null) {
            adListener.onAdNotShown()
            loadInterstitial(activity, adId, screenName)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            loadInterstitialCoroutine(isFirstSplash, activity, screenName, adListener, adId)
        }
    }

    /**
     * The decompiled form of the call above: the trailing Int is the Kotlin default-argument mask
     * of the original call site, which passed every argument, so it changes nothing.
     */
    fun showInterstitialAd(
        activity: Activity,
        adId: String,
        isFirstSplash: Boolean,
        screenName: String,
        adListener: AdEventListener,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int
    ) = showInterstitialAd(activity, adId, isFirstSplash, screenName, adListener)

    /** The weather picker's and the onboarding's name for showInterstitialAd. */
    fun showInterstitial(
        activity: Activity,
        adId: String,
        isFirstSplash: Boolean = false,
        eventName: String,
        listener: AdEventListener
    ) = showInterstitialAd(activity, adId, isFirstSplash, eventName, listener)

    fun showInterstitial(
        activity: Activity,
        adId: String,
        isFirstSplash: Boolean,
        eventName: String,
        listener: AdEventListener,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int
    ) = showInterstitialAd(activity, adId, isFirstSplash, eventName, listener)

    /** The same, for callers that only need to go on once the ad is over or not shown. */
    fun showInterstitialAd(activity: Activity, adId: String, screenName: String, adListener: () -> Unit) =
        showInterstitial(activity, adId, false, screenName, adListener)

    /** The island screen's form: it goes on through a plain function. */
    fun showInterstitial(activity: Activity, adId: String, isFirstSplash: Boolean, screenName: String, adListener: () -> Unit) =
        showInterstitialAd(activity, adId, isFirstSplash, screenName, object : AdEventListener {
            // The action runs once, when the ad has closed or was never shown; the impression
            // alone does not run it.
            override fun onAdShown() {}
            override fun onAdNotShown() = adListener()
            override fun onAdClosed() = adListener()
        })
}
