/*
 * Relays Google Mobile Ads banner callbacks to one of four owners picked by kind. Kind 0 casts
 * owner to MainActivity, 1 to BannerAdController, 2 to CollapsibleBannerAdController, and any
 * other value to AdaptiveBannerAdController. Kind 0 sets the visibility of the home screen banner
 * layout and posts analytics events itself. The other kinds call the AdListener super method and
 * then pass the same event to the controller's listener. The owner must match the kind, because
 * every callback casts it again and a mismatch throws ClassCastException when the ad SDK fires
 * that callback.
 */
package app.permissions

import android.util.Log
import android.view.View
import app.ads.adaptive.AdaptiveBannerAdController
import app.ads.banner.BannerAdController
import app.ads.collapsible.CollapsibleBannerAdController
import com.example.controlcenter.ui.activities.MainActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The kind is fixed at construction and read by each callback. Nothing here checks it against
 * owner, so pairing kind 2 with a BannerAdController fails only at the first callback.
 */
class BannerAdListener constructor(val owner: Any, val kind: Int) : AdListener() {
    override fun onAdClicked() {
        when (kind) {
            // Kind 0 records the click as an analytics event only and does not call super.
            0 -> {
                val mainActivity = owner as MainActivity
                mainActivity.postAnalytic("home_screen_banner_ad_clicked")
            }
            1 -> {
                super.onAdClicked()
                val bannerAdController = owner as BannerAdController
                bannerAdController.listener.onAdClicked()
            }
            2 -> {
                super.onAdClicked()
                val bannerAdController = owner as CollapsibleBannerAdController
                bannerAdController.listener.onAdClicked()
            }
            else -> {
                super.onAdClicked()
                val bannerAdController = owner as AdaptiveBannerAdController
                bannerAdController.listener.onAdClicked()
            }
        }
    }

    override fun onAdClosed() {
        when (kind) {
            // Kind 0 ignores close events; nothing is forwarded or logged.
            0 -> {
            }
            1 -> {
                super.onAdClosed()
                val bannerAdController = owner as BannerAdController
                bannerAdController.listener.onAdClosed()
            }
            2 -> {
                super.onAdClosed()
                val bannerAdController = owner as CollapsibleBannerAdController
                bannerAdController.listener.onAdClosed()
            }
            else -> {
                super.onAdClosed()
                val bannerAdController = owner as AdaptiveBannerAdController
                bannerAdController.listener.onAdClosed()
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            // On failure the ad container, the loading indicator and the whole banner layout root
            // are all set GONE, so the home screen keeps no space for a missing banner.
            0 -> {
                Log.i("BANNER_AD_LOG", "onAdFailedToLoad: ")
                val mainActivity = owner as MainActivity
                mainActivity.binding2.bannerAdLayout.admobNativeContainer.visibility = View.GONE
                mainActivity.binding2.bannerAdLayout.loadingAd.visibility = View.GONE
                mainActivity.binding2.bannerAdLayout.root.visibility = View.GONE
                mainActivity.postAnalytic("home_screen_banner_ad_failed_to_load")
            }
            1 -> {
                super.onAdFailedToLoad(adError)
                val bannerAdController = owner as BannerAdController
                // The failed AdView is detached only when both the container and the view in the
                // controller state are non-null. If either is null, removal is skipped but the
                // error is still forwarded.
                val adState = bannerAdController.state
                val viewGroup = adState.container
                if (viewGroup != null) {
                    val adView = adState.adView
                    if (adView != null) {
                        viewGroup.removeView(adView)
                    }
                }
                // The listener receives the raw error code and message rather than the LoadAdError
                // object.
                val code = adError.getCode()
                val message = adError.getMessage()
                bannerAdController.listener.onAdFailedToLoad(code, message)
            }
            // Kind 2 handles failure the same way as kind 1, reading its state from the
            // collapsible controller instead.
            2 -> {
                super.onAdFailedToLoad(adError)
                val bannerAdController = owner as CollapsibleBannerAdController
                val adState = bannerAdController.state
                val viewGroup = adState.container
                if (viewGroup != null) {
                    val adView = adState.adView
                    if (adView != null) {
                        viewGroup.removeView(adView)
                    }
                }
                val code = adError.getCode()
                val message = adError.getMessage()
                bannerAdController.listener.onAdFailedToLoad(code, message)
            }
            else -> {
                super.onAdFailedToLoad(adError)
                val bannerAdController = owner as AdaptiveBannerAdController
                val adState = bannerAdController.state
                val viewGroup = adState.container
                if (viewGroup != null) {
                    val adView = adState.adView
                    if (adView != null) {
                        viewGroup.removeView(adView)
                    }
                }
                val code = adError.getCode()
                val message = adError.getMessage()
                bannerAdController.listener.onAdFailedToLoad(code, message)
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            // For kind 0, impression and load both hide the loading indicator and show the
            // container, so whichever arrives first reveals the ad. Only the analytics event name
            // differs.
            0 -> {
                Log.i("BANNER_AD_LOG", "onAdImpression: ")
                val mainActivity = owner as MainActivity
                mainActivity.binding2.bannerAdLayout.loadingAd.visibility = View.GONE
                mainActivity.binding2.bannerAdLayout.admobNativeContainer.visibility = View.VISIBLE
                mainActivity.postAnalytic("home_screen_banner_ad_displayed")
            }
            1 -> {
                // In every non-zero branch super runs before forwarding, so the base AdListener
                // sees each event first.
                super.onAdImpression()
                val bannerAdController = owner as BannerAdController
                bannerAdController.listener.onAdImpression()
            }
            2 -> {
                super.onAdImpression()
                val bannerAdController = owner as CollapsibleBannerAdController
                bannerAdController.listener.onAdImpression()
            }
            else -> {
                super.onAdImpression()
                val bannerAdController = owner as AdaptiveBannerAdController
                bannerAdController.listener.onAdImpression()
            }
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                Log.i("BANNER_AD_LOG", "onAdLoaded: ")
                val mainActivity = owner as MainActivity
                mainActivity.binding2.bannerAdLayout.loadingAd.visibility = View.GONE
                mainActivity.binding2.bannerAdLayout.admobNativeContainer.visibility = View.VISIBLE
                mainActivity.postAnalytic("home_screen_banner_ad_loaded")
            }
            1 -> {
                super.onAdLoaded()
                val bannerAdController = owner as BannerAdController
                bannerAdController.listener.onAdLoaded()
            }
            2 -> {
                super.onAdLoaded()
                val bannerAdController = owner as CollapsibleBannerAdController
                bannerAdController.listener.onAdLoaded()
            }
            else -> {
                super.onAdLoaded()
                val bannerAdController = owner as AdaptiveBannerAdController
                bannerAdController.listener.onAdLoaded()
            }
        }
    }

    override fun onAdOpened() {
        when (kind) {
            // Kind 0 ignores open events, as in onAdClosed.
            0 -> {
            }
            1 -> {
                super.onAdOpened()
                val bannerAdController = owner as BannerAdController
                bannerAdController.listener.onAdOpened()
            }
            2 -> {
                super.onAdOpened()
                val bannerAdController = owner as CollapsibleBannerAdController
                bannerAdController.listener.onAdOpened()
            }
            else -> {
                super.onAdOpened()
                val bannerAdController = owner as AdaptiveBannerAdController
                bannerAdController.listener.onAdOpened()
            }
        }
    }
}
