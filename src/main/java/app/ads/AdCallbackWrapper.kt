/*
 * Forwards full-screen ad callbacks to one of several ad holders, chosen by the integer kind given
 * at construction. Kind 0 drives the app-open manager's shared flags, timestamps and analytics
 * events. Kinds 1 to 6 cast target to an interstitial or banner loader and call the matching
 * method on its listener. The caller must pair each kind with a target of the matching type,
 * because every branch casts target and a mismatch throws ClassCastException when the callback
 * fires.
 */
package app.ads

import adloaders.MediumBannerAdLoader
import adloaders.NonCollapsibleBannerAdLoader
import banner.AdaptiveBannerAdLoader
import banner.BannerAdLoader
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import interstitial.InterstitialAdLoader
import interstitial.InterstitialNonPersonalizedAdLoader
import java.util.Calendar

/**
 * Target is typed Any so one class serves every holder; kind alone decides which cast each
 * override performs, and it is fixed for the wrapper's life.
 */
class AdCallbackWrapper(val target: Any, val kind: Int) :
    FullScreenContentCallback() {
    override fun onAdClicked() {
        // Clicks reach a listener only for kinds 3 to 6; kinds 1, 2 and any unlisted value only
        // call the superclass.
        when (kind) {
            0 -> {
                super.onAdClicked()
                (target as AppOpenAdManager).logAnalyticsEvent("app_open_ad_clicked")
            }

            1 -> {
                super.onAdClicked()
            }

            2 -> {
                super.onAdClicked()
            }

            3 -> {
                super.onAdClicked()
                (target as BannerAdLoader).listener.onAdClicked()
            }

            4 -> {
                super.onAdClicked()
                (target as AdaptiveBannerAdLoader).listener.onAdClicked()
            }

            5 -> {
                super.onAdClicked()
                (target as NonCollapsibleBannerAdLoader).listener.onAdClicked()
            }

            6 -> {
                super.onAdClicked()
                (target as MediumBannerAdLoader).listener.onAdClicked()
            }

            else -> {
                super.onAdClicked()
            }
        }
    }

    /**
     * For kinds 0 to 5 each value has its own branch; kind 6 and any other value fall to the else
     * branch, which casts to MediumBannerAdLoader. The other callbacks below route the same way,
     * except clicks.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            // The app-open branch does not call the superclass; it resets state so the next
            // foreground can show a fresh ad.
            0 -> {
                (target as AppOpenAdManager).apply {
                    // Clearing the ad must come before fetchAd, because fetchAd returns early
                    // while isAdAvailable sees a non-null ad.
                    appOpenAd = null
                    // onStart only shows an ad while this flag is false, so clearing it here
                    // re-enables showing.
                    AppOpenAdManager.isShowingAd = false
                    AdHelper.appOpenShowing = false
                    // Both timestamps feed onStart's three-second gap checks, so an ad cannot
                    // reappear right after this dismissal.
                    lastShowTime = Calendar.getInstance().timeInMillis
                    AdHelper.lastFullScreenDismissTime = Calendar.getInstance().timeInMillis
                    fetchAd()
                    logAnalyticsEvent("app_open_ad_dismissed")
                }
            }

            1 -> {
                super.onAdDismissedFullScreenContent()
                (target as InterstitialAdLoader).listener.onAdClosed()
            }

            2 -> {
                super.onAdDismissedFullScreenContent()
                (target as InterstitialNonPersonalizedAdLoader).listener.onAdClosed()
            }

            3 -> {
                super.onAdDismissedFullScreenContent()
                (target as BannerAdLoader).listener.onAdClosed()
            }

            4 -> {
                super.onAdDismissedFullScreenContent()
                (target as AdaptiveBannerAdLoader).listener.onAdClosed()
            }

            5 -> {
                super.onAdDismissedFullScreenContent()
                (target as NonCollapsibleBannerAdLoader).listener.onAdClosed()
            }

            else -> {
                super.onAdDismissedFullScreenContent()
                (target as MediumBannerAdLoader).listener.onAdClosed()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            // Kind 0 only logs on a failed show; it leaves appOpenAd and the showing flags as they
            // were, and it does not call the superclass.
            0 -> {
                (target as AppOpenAdManager).logAnalyticsEvent("app_open_ad_failed_to_show")
            }

            1 -> {
                // The listener gets the numeric error code plus the error's full text, not just
                // its message.
                super.onAdFailedToShowFullScreenContent(adError)
                (target as InterstitialAdLoader).listener.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                )
            }

            2 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as InterstitialNonPersonalizedAdLoader).listener.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                )
            }

            3 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as BannerAdLoader).listener.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                )
            }

            4 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as AdaptiveBannerAdLoader).listener.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                )
            }

            5 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as NonCollapsibleBannerAdLoader).listener.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                )
            }

            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as MediumBannerAdLoader).listener.onAdFailedToShow(
                        adError.code,
                        adError.toString()
                )
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> {
                super.onAdImpression()
                (target as AppOpenAdManager).run {
                    logAnalyticsEvent("app_open_ad_displayed")
                    // Elapsed time is measured from showStartTime; for example, 75,000 ms formats
                    // as 01(m):15(s) inside the event name.
                    val elapsedTime = System.currentTimeMillis() - showStartTime
                    logAnalyticsEvent("inner_app_open_show_time_${AppOpenAdManager.formatDuration(elapsedTime)}")
                }
            }

            1 -> {
                super.onAdImpression()
                (target as InterstitialAdLoader).listener.onAdImpression()
            }

            2 -> {
                super.onAdImpression()
                (target as InterstitialNonPersonalizedAdLoader).listener.onAdImpression()
            }

            3 -> {
                super.onAdImpression()
                (target as BannerAdLoader).listener.onAdImpression()
            }

            4 -> {
                super.onAdImpression()
                (target as AdaptiveBannerAdLoader).listener.onAdImpression()
            }

            5 -> {
                super.onAdImpression()
                (target as NonCollapsibleBannerAdLoader).listener.onAdImpression()
            }

            else -> {
                super.onAdImpression()
                (target as MediumBannerAdLoader).listener.onAdImpression()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            // Kind 0 sets both showing flags when the ad goes full screen; onStart reads
            // isShowingAd to avoid showing a second ad, and dismissal clears both.
            0 -> {
                // Set the flag to true to indicate that an app open ad is being shown.
                AppOpenAdManager.isShowingAd = true
                AdHelper.appOpenShowing = true
                (target as AppOpenAdManager).logAnalyticsEvent("app_open_ad_showed_full_screen_content")
            }

            1 -> {
                super.onAdShowedFullScreenContent()
                (target as InterstitialAdLoader).listener.onAdOpened()
            }

            2 -> {
                super.onAdShowedFullScreenContent()
                (target as InterstitialNonPersonalizedAdLoader).listener.onAdOpened()
            }

            3 -> {
                super.onAdShowedFullScreenContent()
                (target as BannerAdLoader).listener.onAdOpened()
            }

            4 -> {
                super.onAdShowedFullScreenContent()
                (target as AdaptiveBannerAdLoader).listener.onAdOpened()
            }

            5 -> {
                super.onAdShowedFullScreenContent()
                (target as NonCollapsibleBannerAdLoader).listener.onAdOpened()
            }

            else -> {
                super.onAdShowedFullScreenContent()
                (target as MediumBannerAdLoader).listener.onAdOpened()
            }
        }
    }
}
