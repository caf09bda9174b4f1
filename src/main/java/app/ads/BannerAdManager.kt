/*
 * Creates adaptive banners for a screen and sends named analytics events through a
 * FirebaseAnalytics instance kept on MainActivity's companion. loadBannerAd builds a new AdView on
 * each call, swaps it into the given container, keeps it in bannerAd and starts the request. Both
 * listener outcomes end in showNextButton. The companion's logAnalyticsEvent is static and creates
 * the shared analytics instance the first time it is needed.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.example.controlcenter.ui.activities.MainActivity
import app.onboarding.OnBoardingLanguageHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class BannerAdManager(val activity: FragmentActivity) {
    var bannerAd: AdView? = null
    val logTag = "banner_ad_log"

    companion object {
        fun logAnalyticsEvent(activity: Context, name: String) {
            val locale = Locale.ROOT
            // The bundle's first key is the whole name lowercased with its spaces kept, unlike the
            // cleaned event name built below.
            val logKey = name.lowercase(locale)
            val eventBundle = Bundle().apply {
                putString(logKey, logKey)
            }
            // The instance is created only once; later calls reuse the one stored on MainActivity.
            if (MainActivity.Companion.analytics == null) {
                MainActivity.Companion.analytics = FirebaseAnalytics.getInstance(activity)
            }
            // Names over 40 characters lose their underscores and are then cut to 40 characters
            val eventName = name.replace(" ", "_").let { intermediate ->
                if (intermediate.length > 40) {
                    val withoutUnderscores = intermediate.replace("_", "")
                    if (withoutUnderscores.length > 40) {
                        withoutUnderscores.substring(0, minOf(withoutUnderscores.length, 40))
                    } else {
                        withoutUnderscores
                    }
                } else {
                    intermediate
                }
            }.lowercase(locale)
            eventBundle.putString(eventName, eventName)

            MainActivity.Companion.analytics?.a(eventBundle, eventName)
            Log.i("ANAL_TAG", "postAnalytic:$eventName")
        }
    }

    /**
     * Loads an adaptive banner into adContainer on the language screen. Either way the ad ends,
     * the loading text and spinner give way to the next button; a failed load hides the banner area.
     */
    fun loadBannerAd(
        context: Context,
        adUnitId: String,
        listener: OnBoardingLanguageHolder,
        bannerContainer: ViewGroup,
        adContainer: FrameLayout
    ) {
        val metrics = context.resources.displayMetrics
        val adView = AdView(context)
        adView.adUnitId = adUnitId
        // The width is passed in dp: 1080 px at density 2.75 gives 392 dp, truncated by toInt.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (metrics.widthPixels / metrics.density).toInt()))
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.i(logTag, "onAdLoaded: onboarding banner loaded")
                showNextButton(listener)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.i(logTag, "onAdFailedToLoad: onboarding banner failed: ${error.message}")
                bannerContainer.visibility = View.GONE
                showNextButton(listener)
            }
        }
        // Clearing first keeps a single AdView in the container when this is called again.
        adContainer.removeAllViews()
        adContainer.addView(adView)
        bannerAd = adView
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * All three views come from the binding reached through listener.language, and this runs from
     * whichever load callback fires.
     */
    private fun showNextButton(listener: OnBoardingLanguageHolder) {
        listener.language.binding.run {
            tvLoadingAd.visibility = View.GONE
            progressBar.visibility = View.GONE
            nextTvLanguage.visibility = View.VISIBLE
        }
    }
}
