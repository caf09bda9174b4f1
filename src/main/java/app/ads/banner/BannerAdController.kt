package app.ads.banner

import android.view.ViewGroup
import com.google.android.gms.ads.AdView

/** A banner slot: its AdView and container (state) and who hears about its ad events (listener). */
class BannerAdController(val state: BannerAdState, val listener: BannerAdEvents)

/** The container a banner is shown in and the AdView placed there, if any. */
class BannerAdState(var container: ViewGroup? = null, var adView: AdView? = null)

/** Ad events a banner slot passes on, with the failure as code and message. */
interface BannerAdEvents {
    fun onAdClicked() {}
    fun onAdClosed() {}
    fun onAdFailedToLoad(code: Int, message: String) {}
    fun onAdImpression() {}
    fun onAdLoaded() {}
    fun onAdOpened() {}
}
