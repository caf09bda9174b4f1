package analytics

import android.content.Context
import app.ads.NativeAdHelper
import app.ads.BannerAdManager

/** Context-based event logging and the "mm(m):ss(s)" duration format used in ad event names. */
object AnalyticsUtils {
    fun logAnalyticsEvent(context: Context, name: String) = BannerAdManager.logAnalyticsEvent(context, name)

    fun formatDuration(timeInMillis: Long): String = NativeAdHelper.formatDuration(timeInMillis)
}
