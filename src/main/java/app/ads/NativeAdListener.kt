/*
 * Reacts to native ad events for several onboarding slots and records the results in
 * NativeAdManager's shared fields and in analytics, with type choosing the slot. Type 0 and any
 * unlisted value act alike on load, click and impression, and on failure differ only in which ad
 * field they null. Types 1 and 2 share timing fields and event names. When a load succeeds, types
 * 1 and 2 can push the stored ad into a fragment through NativeAdManager.nativeAdListener, cast to
 * AdLoadFailureListener. With no listener set, only timing, analytics and logging happen.
 */
package app.ads

import analytics.AnalyticsUtils.formatDuration
import analytics.AnalyticsUtils.logAnalyticsEvent
import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import config.AppConfig
import app.onboarding.AdLoadFailureListener

/**
 * The type must match the slot the request was made for, because every handler picks fields and
 * event names from it.
 */
class NativeAdListener(
    activity: FragmentActivity,
    val type: Int
) : AdListener() {
    /**
     * The activity itself is kept as the context for every analytics call, so it is held for as
     * long as this listener lives.
     */
    val context: Context = activity

    /**
     * Each failure nulls its slot's stored ad and forwards the error message to the shared
     * listener. The safe call means nothing is forwarded when no listener is registered.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (type) {
            0 -> {
                super.onAdFailedToLoad(adError)
                NativeAdManager.primaryNativeAd = null
                NativeAdManager.nativeAdListener?.onHomeAdFailed(adError.message)
                logAnalyticsEvent(context, "intro_native_ad_failed_to_load")
                Log.i(
                    "native_ad_log",
                    "PreLoadNative onAdFailedToLoad: onBoarding Full Screen Native ad failed to load with error: ${adError.message}"
                )
            }
            1 -> {
                super.onAdFailedToLoad(adError)
                // Type 1 clears the primaryLoaded flag but nulls quaternaryNativeAd, the same slot
                // its load handler later populates.
                NativeAdManager.primaryLoaded = false
                NativeAdManager.quaternaryNativeAd = null
                NativeAdManager.nativeAdListener?.onIntroAdFailed(adError.message)
                logAnalyticsEvent(context, "ob_native_ad_failed_to_load")
                Log.i(
                    "native_ad_log",
                    "PreLoadNative onAdFailedToLoad: Intro Native ad failed to load with error: ${adError.message}"
                )
            }
            2 -> {
                super.onAdFailedToLoad(adError)
                NativeAdManager.tertiaryLoaded = false
                NativeAdManager.tertiaryNativeAd = null
                NativeAdManager.nativeAdListener?.onLanguageAdFailed(adError.message)
                logAnalyticsEvent(context, "ob_native_ad_failed_to_load")
                Log.i(
                    "native_ad_log",
                    "PreLoadNative onAdFailedToLoad: OnBoarding language Native ad failed to load with error: ${adError.message}"
                )
            }

            else -> {
                super.onAdFailedToLoad(adError)
                NativeAdManager.secondaryNativeAd = null
                NativeAdManager.nativeAdListener?.onHomeAdFailed(adError.message)
                logAnalyticsEvent(context, "intro_native_ad_failed_to_load")
                Log.i(
                    "native_ad_log",
                    "PreLoadNative onAdFailedToLoad: onBoarding Second Full Screen Native ad failed to load with error: ${adError.message}"
                )
            }
        }
    }

    /**
     * Types 1 and 2 log the click before calling the superclass and the others log after it; the
     * event names split into intro and ob groups.
     */
    override fun onAdClicked() {
        when (type) {
            0 -> {
                super.onAdClicked()
                logAnalyticsEvent(context, "intro_native_ad_clicked")
            }
            1 -> {
                logAnalyticsEvent(context, "ob_native_ad_clicked")
                super.onAdClicked()
            }
            2 -> {
                logAnalyticsEvent(context, "ob_native_ad_clicked")
                super.onAdClicked()
            }
            else -> {
                super.onAdClicked()
                logAnalyticsEvent(context, "intro_native_ad_clicked")
            }
        }
    }

    override fun onAdImpression() {
        when (type) {
            0 -> {
                super.onAdImpression()
                // tertiaryLoadTime is set in onAdLoaded for type 0 and unlisted types, so this
                // measures load to impression. An ad shown 2,500 ms after loading logs an elapsed
                // time of 2,500 ms.
                val elapsedTime = System.currentTimeMillis() - NativeAdManager.tertiaryLoadTime
                logAnalyticsEvent(context, "intro_native_to_show_time_${formatDuration(elapsedTime)}")
                logAnalyticsEvent(context, "intro_native_displayed")
            }

            1 -> {
                super.onAdImpression()
                // Types 1 and 2 both write secondaryLoadTime when they load, so the base is
                // whichever of them loaded last.
                val elapsedTime = System.currentTimeMillis() - NativeAdManager.secondaryLoadTime
                logAnalyticsEvent(context, "ob_native_load_to_show_time_${formatDuration(elapsedTime)}")
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Intro native ad shown")
                logAnalyticsEvent(context, "onboarding_native_ad_displayed")
            }
            2 -> {
                super.onAdImpression()
                val elapsedTime = System.currentTimeMillis() - NativeAdManager.secondaryLoadTime
                logAnalyticsEvent(context, "ob_native_load_to_show_time_${formatDuration(elapsedTime)}")
                Log.i("native_ad_log", "onAdImpression: OnBoarding language native ad shown")
                logAnalyticsEvent(context, "onboarding_native_ad_displayed")
            }
            else -> {
                super.onAdImpression()
                val elapsedTime = System.currentTimeMillis() - NativeAdManager.tertiaryLoadTime
                logAnalyticsEvent(context, "intro_native_to_show_time_${formatDuration(elapsedTime)}")
                logAnalyticsEvent(context, "intro_native_displayed")
            }
        }
    }

    override fun onAdLoaded() {
        when (type) {
            0 -> {
                super.onAdLoaded()
                Log.i(
                    "native_ad_log",
                    "PreLoadNative onAdLoaded: onBoarding Full Screen Native ad loaded"
                )
                // The timestamp is stored before the elapsed time is computed because
                // onAdImpression reads it later. Load time is measured from quaternaryLoadTime.
                NativeAdManager.tertiaryLoadTime = System.currentTimeMillis()
                val elapsedTime = NativeAdManager.tertiaryLoadTime - NativeAdManager.quaternaryLoadTime
                logAnalyticsEvent(context, "intro_native_load_time_${formatDuration(elapsedTime)}")
                logAnalyticsEvent(context, "intro_native_loaded")
                // The nullable cast lets a null listener through; a non-null listener of any other
                // type throws ClassCastException here.
                val listener = NativeAdManager.nativeAdListener as AdLoadFailureListener?
                if (listener != null) {
                    // Both branches only log for these types; no view is updated.
                    when (listener.kind) {
                        0 -> {
                            Log.i("TAG", "onAdLoaded: Home Native Ad Loaded")
                        }

                        else -> {
                            Log.i("TAG", "onAdLoaded: Home Native Ad Loaded")
                        }
                    }
                }
            }
            1 -> {
                super.onAdLoaded()
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Intro native ad loaded")
                val currentTime = System.currentTimeMillis()
                val totalLoadTime = NativeAdManager.primaryNativeAd
                // Stored for onAdImpression's load-to-show timing; the load time itself is
                // measured from primaryLoadTime.
                NativeAdManager.secondaryLoadTime = currentTime
                val elapsedTime = currentTime - NativeAdManager.primaryLoadTime
                logAnalyticsEvent(context, "ob_native_load_time_${formatDuration(elapsedTime)}")
                logAnalyticsEvent(context, "onboarding_native_ad_loaded")
                val listener = NativeAdManager.nativeAdListener as AdLoadFailureListener?
                if (listener != null) {
                    when (listener.kind) {
                        // Only listener kind 0 updates the screen. Its fragment must be an
                        // onBoardingFragment, and the ad in quaternaryNativeAd is rendered into
                        // its nativeAdLayout containers with the intro tag and AppConfig size,
                        // style and theme.
                        0 -> {
                            Log.i("TAG", "onAdLoaded: On Boarding Native Ad Loaded")
                            val nativeAd = NativeAdManager.quaternaryNativeAd
                            val fragment = listener.fragment as onBoardingFragment
                            NativeAdManager.populateStyledNativeAd(
                                nativeAd,
                                listener.activity,
                                fragment.binding.nativeAdLayout.parentNativeContainer,
                                fragment.binding.nativeAdLayout.admobNativeContainer,
                                "intro",
                                AppConfig.nativeAdSize.toFloat(),
                                AppConfig.nativeAdStyle,
                                AppConfig.nativeAdTheme,
                            )
                        }

                        else -> {
                            Log.i("TAG", "onAdLoaded: On Boarding Native Ad Loaded")
                        }
                    }
                }
            }
            2 -> {
                super.onAdLoaded()
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: OnBoarding language native ad loaded")
                val currentTime = System.currentTimeMillis()
                val totalLoadTime = NativeAdManager.primaryNativeAd
                NativeAdManager.secondaryLoadTime = currentTime
                val elapsedTime = currentTime - NativeAdManager.primaryLoadTime
                logAnalyticsEvent(context, "ob_native_load_time_${formatDuration(elapsedTime)}")
                logAnalyticsEvent(context, "onboarding_native_ad_loaded")
                val listener = NativeAdManager.nativeAdListener as AdLoadFailureListener?
                if (listener != null) {
                    when (listener.kind) {
                        // Here kind 0 only logs, while every other kind drives the language
                        // screen.
                        0 -> {
                            Log.i("TAG", "onAdLoaded: On Boarding Native Ad Loaded")
                        }

                        else -> {
                            Log.i("TAG", "onAdLoaded: On Boarding Native Ad Loaded")
                            // Any non-zero kind must hold an onBoardingLanguage fragment. Its next
                            // button is shown and its progress bar hidden before tertiaryNativeAd
                            // is rendered with the onboarding tag.
                            val fragment = listener.fragment as onBoardingLanguage
                            fragment.binding.nextTvLanguage.visibility = View.VISIBLE
                            fragment.binding.progressBar.visibility = View.GONE
                            NativeAdManager.populateStyledNativeAd(
                                NativeAdManager.tertiaryNativeAd,
                                listener.activity,
                                fragment.binding.nativeLayout.parentNativeContainer,
                                fragment.binding.nativeLayout.admobNativeContainer,
                                "onboarding",
                                AppConfig.nativeAdSize.toFloat(),
                                AppConfig.nativeAdStyle,
                                AppConfig.nativeAdTheme,
                            )
                        }
                    }
                }
            }
            else -> {
                // Unlisted types repeat the type 0 load handling exactly, including the shared
                // intro event names and the tertiaryLoadTime timestamp.
                super.onAdLoaded()
                Log.i(
                    "native_ad_log",
                    "PreLoadNative onAdLoaded: onBoarding Second Full Screen Native ad loaded"
                )
                NativeAdManager.tertiaryLoadTime = System.currentTimeMillis()
                val elapsedTime = NativeAdManager.tertiaryLoadTime - NativeAdManager.quaternaryLoadTime
                logAnalyticsEvent(context, "intro_native_load_time_${formatDuration(elapsedTime)}")
                logAnalyticsEvent(context, "intro_native_loaded")
                val listener = NativeAdManager.nativeAdListener as AdLoadFailureListener?
                if (listener != null) {
                    when (listener.kind) {
                        0 -> {
                            Log.i("TAG", "onAdLoaded: Home Native Ad Loaded")
                        }

                        else -> {
                            Log.i("TAG", "onAdLoaded: Home Native Ad Loaded")
                        }
                    }
                }
            }
        }
    }
}
