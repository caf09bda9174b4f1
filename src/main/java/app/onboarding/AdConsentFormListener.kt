/*
 * When the consent form reports an error, this preloads up to two native ads into
 * NativeAdManager's shared fields and then continues the splash flow through
 * splashFragment.loadAdsAndNavigate. Two independent blocks, gated by RemoteConfig, handle the
 * language ad and the full-screen ad. For premium users, each block reports "Purchased" to the
 * registered callback. Otherwise, it skips the request if its ad is already stored or loading; if
 * not, it marks the ad loading, records the request time, logs an analytics event and starts the
 * load. Navigation does not wait for either request.
 */
package app.onboarding

import app.ads.ConsentFormListener
import app.ads.NativeAdListener
import app.ads.NativeAdBinder as NativeAdManager
import analytics.Analytics
import android.util.Log
import androidx.fragment.app.FragmentActivity
import config.AppConfig
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.ump.FormError
import config.RemoteConfig

class AdConsentFormListener(
    val splashFragment: SplashFragment,
    val activity: FragmentActivity
) : ConsentFormListener {
    override fun onFormError(consentError: FormError?) {
        // Runs only for this language mode value and only when the splash fragment is attached to
        // a MainActivity; a detached fragment has a null activity, so the block is skipped.
        if (RemoteConfig.languageNativeAdMode == 2) {
            val fragmentActivity = splashFragment.activity
            if (fragmentActivity is MainActivity) {
                val onBoardingNativeAdId = RemoteConfig.onboardingNativeAdId
                if (AppConfig.isPremium) {
                    // If nativeAdCallback is null, nothing is reported.
                    NativeAdManager.nativeAdCallback?.onLanguageAdFailed("Purchased")
                } else {
                    if (NativeAdManager.languageNativeAd == null && !NativeAdManager.isLanguageNativeLoading) {
                        Log.i("native_ad_log", "PreLoadNative: Loading OnBoarding language Native Ad with ID: $onBoardingNativeAdId")
                        // Set before the request is built, so a second form error while this load
                        // is pending finds the flag and does not start another request.
                        NativeAdManager.isLanguageNativeLoading = true

                        val adLoader = AdLoader.Builder(fragmentActivity, onBoardingNativeAdId).apply {
                            // The loaded ad lands in languageNativeAd, which the null check above
                            // tests on later calls.
                            forNativeAd { nativeAd: NativeAd -> NativeAdManager.languageNativeAd = nativeAd }

                            withAdListener(NativeAdListener(fragmentActivity, 2))

                            withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(1)
                                    .build()
                            )
                        }.build()
                        NativeAdManager.languageNativeRequestTime = System.currentTimeMillis()
                        Analytics.logEvent(fragmentActivity, "onboarding_native_ready_to_request")
                        adLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        Log.i("native_ad_log", "PreLoadNative: OnBoarding language Native ad is already loaded or loading")
                    }
                }
            }
        }

        if (!RemoteConfig.skipFullScreenNative && RemoteConfig.showFullScreenNative) {
            val backUpNativeId = RemoteConfig.fullScreenNativeAdId
            if (AppConfig.isPremium) {
                NativeAdManager.nativeAdCallback?.onHomeAdFailed("Purchased")
            } else {
                if (NativeAdManager.fullScreenNativeAd == null && !NativeAdManager.isFullScreenNativeLoading) {
                    Log.i("native_ad_log", "PreLoadNative: Loading onBoarding Full Screen Native Ad with ID: $backUpNativeId")
                    NativeAdManager.isFullScreenNativeLoading = true

                    // Uses the constructor's activity rather than splashFragment.activity, so this
                    // block does not depend on the fragment being attached.
                    val adLoader = AdLoader.Builder(activity, backUpNativeId).apply {
                        forNativeAd { nativeAd: NativeAd ->
                            NativeAdManager.fullScreenNativeAd = nativeAd
                        }

                        withAdListener(NativeAdListener(activity, 0))

                        withNativeAdOptions(
                            NativeAdOptions.Builder()
                                .setMediaAspectRatio(3)
                                .setAdChoicesPlacement(1)
                                .build()
                        )
                    }.build()

                    NativeAdManager.fullScreenNativeRequestTime = System.currentTimeMillis()
                    Analytics.logEvent(activity, "intro_native_ready_to_request")
                    adLoader.loadAd(AdRequest.Builder().build())
                } else {
                    Log.i("native_ad_log", "PreLoadNative: onBoarding Full Screen Native ad is already loaded or loading")
                }
            }
        }

        // Reached on every path, after the ad requests have only been started.
        splashFragment.loadAdsAndNavigate()
        Log.i("CMP_TAG", "onViewCreated: Error is 1 $consentError")
    }
}
