package androidx.work

import android.util.Log
import app.ads.AdEventListener

/**
 * The ad callback of the interstitials shown when a tab opens (kind 0: home, 2: widgets). The
 * screen is already there, so whatever the outcome nothing more runs; the outcome is logged.
 */
class TabInterstitialListener(private val kind: Int) : AdEventListener {
    override fun onAdShown() {
        Log.d(TAG, "tab interstitial shown: $kind")
    }

    override fun onAdNotShown() {
        Log.d(TAG, "tab interstitial not shown: $kind")
    }

    override fun onAdClosed() {
        Log.d(TAG, "tab interstitial closed: $kind")
    }

    private companion object {
        const val TAG = "TAB_INTERSTITIAL"
    }
}
