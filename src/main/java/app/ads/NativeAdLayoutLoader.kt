/*
 * Waits for the container's first global layout, then decides whether and how to fill it with a
 * native ad. It converts the measured height to dp and hides the container when it is too short or
 * ads are disabled. Otherwise it shows an ad already held in NativeAdHelper.nativeAd, or requests
 * a fresh one. A fresh request stores the ad in that shared static slot and hands display to
 * NativeAdListener2, which reads the slot in onAdLoaded. Both paths clear the slot after
 * populating, so a held ad is shown once.
 */
package app.ads

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import config.AppConfig
import java.util.Locale

internal class NativeAdLayoutLoader(
    val heightDp: Float,
    val mediaFrame: FrameLayout,
    val container: ConstraintLayout,
    val controller: NativeAdHelper,
    val adUnitId: String,
    val primaryTag: String,
    val secondaryTag: String,
    val onLoaded: NativeAdCallbackWrapper
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val adType: AdFormat = AdFormat.NATIVE_7B
    private val eventPrefix: String = "Resize"
    private val keepOnFailure: Boolean = false

    override fun onGlobalLayout() {
        val measuredHeight = container.measuredHeight.toFloat()
        // Converts pixels to dp: for example, 147 px at density 3.0 gives 49 dp, which passes the
        // check below, while 144 px gives 48 dp and hides the container.
        val layoutHeightDp = (measuredHeight / controller.activity.resources.displayMetrics.density).toInt()
        // Removed first so this runs once per registration; later layouts, including those caused
        // by the visibility changes below, do not trigger loading again.
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Too little room for the native ad layout
        if (layoutHeightDp < 49) {
            container.visibility = View.GONE
            return
        }

        val callback = NativeAdCallbackWrapper(0, onLoaded)

        if (AppConfig.adsDisabled) {
            container.visibility = View.GONE
            return
        }

        val cachedAd = NativeAdHelper.nativeAd
        if (cachedAd == null) {
            val activity = controller.activity
            val adLoader = AdLoader.Builder(activity, adUnitId)
                .forNativeAd { ad -> NativeAdHelper.nativeAd = ad }
                .withAdListener(
                    NativeAdListener2(
                        controller,
                        eventPrefix,
                        keepOnFailure,
                        container,
                        mediaFrame,
                        adType,
                        heightDp,
                        primaryTag,
                        secondaryTag,
                        callback
                    )
                )
                .withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(1).build())
                .build()
            // Start time that NativeAdListener2.onAdLoaded subtracts from the current time to log
            // the load duration.
            controller.lastAdTimeMs = System.currentTimeMillis()
            NativeAdHelper.logAnalytics(activity, "${eventPrefix.lowercase(Locale.ROOT)}_native_ready_to_request")
            adLoader.loadAd(AdRequest.Builder().build())
            Log.i("native_ad_log", "loadNative: Loading Native Ad with id: " + adUnitId)
        } else {
            container.visibility = View.VISIBLE
            mediaFrame.visibility = View.VISIBLE
            controller.populateNativeAdView(cachedAd, container, mediaFrame, adType, heightDp, primaryTag, secondaryTag)
            NativeAdHelper.nativeAd = null
        }
    }
}
