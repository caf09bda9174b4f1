package app.ads

import android.app.Activity

/** Shows the held interstitial, if any (ShowInterstitialAdCoroutine.java is this body in compiled form). */
internal fun showInterstitialAdCoroutine(activity: Activity) {
    AdHelper.interstitialAd?.show(activity)
}
