package app.ads

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.nativead.NativeAd
import config.AppConfig

/**
 * Native ads preloaded during splash and onboarding, held until the screen that shows them is
 * open. Each slot has a loading flag, set before its request so a second request is not started,
 * and request/load times for the load-time events.
 */
object NativeAdBinder {
    /** Full-screen onboarding native. */
    var primaryNativeAd: NativeAd? = null
    /** Second full-screen native, preloaded by the splash. */
    var secondaryNativeAd: NativeAd? = null
    /** Language-screen native. */
    var tertiaryNativeAd: NativeAd? = null
    /** Intro-page native, preloaded by the language screen. */
    var quaternaryNativeAd: NativeAd? = null

    var isFullScreenNativeLoading = false
    var isSecondaryLoaded = false
    var tertiaryLoaded = false
    var quaternaryLoaded = false

    var primaryLoadTime = 0L
    var secondaryLoadTime = 0L
    var tertiaryLoadTime = 0L
    var quaternaryLoadTime = 0L

    /** The screen waiting for an onboarding native, if any. */
    var nativeAdListener: NativeAdCallback? = null

    /** The home screen's native ad, its cached copy and its loading flag. */
    var nativeAd: NativeAd? = null
    var cachedNativeAd: NativeAd? = null
    var isLoading = false

    // The names other callers use for the same slots, flags and times.
    var nativeAdCallback: NativeAdCallback? by ::nativeAdListener
    var fullScreenNativeAd: NativeAd? by ::primaryNativeAd
    var languageNativeAd: NativeAd? by ::tertiaryNativeAd
    var isTertiaryLoading: Boolean by ::tertiaryLoaded
    var isLanguageNativeLoading: Boolean by ::tertiaryLoaded
    var primaryLoaded: Boolean by ::quaternaryLoaded
    var languageNativeRequestTime: Long by ::primaryLoadTime
    var fullScreenNativeRequestTime: Long by ::quaternaryLoadTime

    /**
     * Shows nativeAd in an onboarding ad slot: frameLayout is the slot, shimmerLayout the frame the
     * ad view goes into, adSlotId the slot's name in the log. adRatio is the CTA roundness. Only the
     * admob_native_7b layout exists, so themeStyleId and shouldShrink do not change the layout yet.
     */
    fun populateStyledNativeAd(
        nativeAd: NativeAd?,
        activity: Activity,
        frameLayout: ConstraintLayout,
        shimmerLayout: FrameLayout,
        adSlotId: String,
        adRatio: Float,
        themeStyleId: Int,
        shouldShrink: Boolean
    ) {
        NativeAdHelper(activity as FragmentActivity).populateNativeAdView(
            nativeAd,
            frameLayout,
            shimmerLayout,
            AdFormat.NATIVE_7B,
            adRatio,
            AppConfig.nativeAdButtonColor,
            AppConfig.nativeAdBackgroundColor
        )
        Log.i("native_ad_log", "populateStyledNativeAd: $adSlotId")
    }
}

/** The name the ad listeners use for NativeAdBinder. */
typealias NativeAdManager = NativeAdBinder
