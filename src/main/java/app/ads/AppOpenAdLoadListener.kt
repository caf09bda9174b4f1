/*
 * Receives the result of an app open ad load. On success it stores the ad and its load time in
 * AppOpenAdManager and logs a loaded event plus a load-duration event; on failure it only logs.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdLoadListener(val appOpenAdManager: AppOpenAdManager) : AppOpenAd.AppOpenAdLoadCallback() {
	/**
	 * Fixed when the listener is constructed, so the logged duration runs from construction to
	 * onAdLoaded.
	 */
	private val loadStartTime = System.currentTimeMillis()

	override fun onAdLoaded(ad: AppOpenAd) {
		appOpenAdManager.appOpenAd = ad
		appOpenAdManager.loadTime = Date().time
		appOpenAdManager.logAnalyticsEvent("app_open_loaded")
		// Set before the duration is logged because this same value marks the end of the measured
		// load interval.
		appOpenAdManager.showStartTime = System.currentTimeMillis()
		appOpenAdManager.logAnalyticsEvent("app_open_load_time_" + AppOpenAdManager.formatDuration(appOpenAdManager.showStartTime - loadStartTime))
		Log.i("app_open_ad_log", "onAdLoaded: ")
	}
	override fun onAdFailedToLoad(loadAdError: LoadAdError) {
		Log.i("app_open_ad_log", "onAdFailedToLoad: app open ad ")
		appOpenAdManager.logAnalyticsEvent("app_open_ad_failed_to_load")
	}
}
