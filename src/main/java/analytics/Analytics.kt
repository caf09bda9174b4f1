package analytics

import android.app.Activity
import app.ads.BannerAdManager

/** Ad and onboarding screens log events here; the logging itself is BannerAdManager's. */
object Analytics {
    fun logEvent(activity: Activity, name: String) = BannerAdManager.logAnalyticsEvent(activity, name)
}

fun logEvent(activity: Activity, name: String) = Analytics.logEvent(activity, name)
