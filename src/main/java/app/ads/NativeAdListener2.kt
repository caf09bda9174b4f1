/*
 * Reacts to the load events of one request started by NativeAdLayoutLoader, logging analytics
 * events named from the lowercased eventPrefix. A successful load reads the ad from the shared
 * NativeAdHelper.nativeAd slot, which the loader's forNativeAd callback fills. It then shows and
 * populates the views, clears the slot, records timings, and finally reports the ad to the
 * onLoaded callback. Failures may hide the container, and impressions log the time since display.
 */
package app.ads

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.util.Locale

internal class NativeAdListener2(
    val controller: NativeAdHelper,
    private val eventPrefix: String,
    private val keepOnFailure: Boolean,
    private val container: ConstraintLayout,
    private val mediaFrame: FrameLayout,
    private val adType: AdFormat,
    private val heightDp: Float,
    private val primaryTag: String,
    private val secondaryTag: String,
    private val onLoaded: NativeAdCallbackWrapper
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        NativeAdHelper.logAnalytics(controller.activity, "${eventPrefix.lowercase(Locale.ROOT)}_native_ad_clicked")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        Log.i("native_ad_log", "Native Ad Failed to load; code: " + error.getCode() + ", message: " + error.getMessage())
        NativeAdHelper.logAnalytics(controller.activity, "${eventPrefix.lowercase(Locale.ROOT)}_native_ad_failed_to_load")
        // The container is hidden on failure only when keepOnFailure is false.
        if (!keepOnFailure) {
            container.visibility = View.GONE
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        val now = System.currentTimeMillis()
        // Measured from the moment onAdLoaded set adDisplayTimeMs; for example, displayed at 1000
        // ms with the impression at 1750 ms gives 750.
        val timeToShow = now - controller.adDisplayTimeMs
        NativeAdHelper.logAnalytics(controller.activity, "${eventPrefix.lowercase(Locale.ROOT)}_native_to_show_time_" + NativeAdHelper.formatDuration(timeToShow))
        NativeAdHelper.logAnalytics(controller.activity, "${eventPrefix.lowercase(Locale.ROOT)}_native_displayed")
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        // Read before the slot is cleared below, so the same reference reaches both
        // populateNativeAdView and onLoaded.
        val nativeAd = NativeAdHelper.nativeAd
        container.visibility = View.VISIBLE
        mediaFrame.visibility = View.VISIBLE
        Log.i("native_ad_log", "onAdLoaded: Native Ad Loaded")

        controller.populateNativeAdView(nativeAd, container, mediaFrame, adType, heightDp, primaryTag, secondaryTag)
        NativeAdHelper.nativeAd = null

        val now = System.currentTimeMillis()
        // Stored on the shared controller so that onAdImpression can measure the time until the ad
        // is shown.
        controller.adDisplayTimeMs = now
        val loadTime = now - controller.lastAdTimeMs
        NativeAdHelper.logAnalytics(controller.activity, "${eventPrefix.lowercase(Locale.ROOT)}_native_load_time_" + NativeAdHelper.formatDuration(loadTime))
        NativeAdHelper.logAnalytics(controller.activity, "${eventPrefix.lowercase(Locale.ROOT)}_native_loaded")

        // Invoked last, after the views are populated and the timings logged.
        onLoaded.invoke(nativeAd)
    }
}
