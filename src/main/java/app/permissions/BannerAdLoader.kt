/*
 * Decides whether the home screen's banner slot shows an ad and, if so, builds and requests an
 * adaptive banner into it. load() first makes the slot visible, then hides the whole slot when
 * there is no usable network, when ads are switched off in AppConfig, or when
 * RemoteConfig.bannerMode is 0. Otherwise it puts a fresh AdView into the container, stores it on
 * the activity, sizes it to the container width and loads it. The request is made collapsible only
 * when the mode is 2.
 */
package app.permissions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.config.AppConfig
import app.remote.RemoteConfig
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdLoader(private val activity: MainActivity) {
	@Suppress("DEPRECATION")
	fun load() {
		// Shown up front; every path that ends without an ad sets it back to GONE.
		activity.binding2.bannerAdLayout.root.visibility = View.VISIBLE

		val connectivityManager =
			activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val networkInfo = connectivityManager.activeNetwork
		val capabilities = networkInfo?.let { connectivityManager.getNetworkCapabilities(it) }

		// Only Wi-Fi, cellular and Ethernet transports count; a network with none of these, or no
		// active network, is treated as offline.
		val hasNetwork = networkInfo != null
				&& capabilities != null
				&& (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
				|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
				|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

		if (hasNetwork) {
			if (AppConfig.adsDisabled) {
				activity.binding2.bannerAdLayout.admobNativeContainer.visibility = View.GONE
				(activity.binding2.bannerAdLayout.loadingAd as ShimmerFrameLayout).visibility = View.GONE
				activity.binding2.bannerAdLayout.root.visibility = View.GONE
				return
			}

			activity.binding2

			Log.i("BANNER_AD_LOG", "remote config value: ${RemoteConfig.bannerMode}")

			when (val bannerMode = RemoteConfig.bannerMode) {
				0 -> {
					activity.binding2.bannerAdLayout.admobNativeContainer.visibility = View.GONE
					(activity.binding2.bannerAdLayout.loadingAd as ShimmerFrameLayout).visibility = View.GONE
					activity.binding2.bannerAdLayout.root.visibility = View.GONE
				}

				else -> {
					val adRequest: AdRequest
					val adUnitId: String
					// Modes other than 0 and 2 send a plain request; both branches use the same ad
					// unit, and only the request extras differ.
					if (bannerMode == 2) {
						// collapsible banner anchored to the bottom
						val extras = Bundle()
						extras.putString("collapsible", "bottom")
						adRequest = AdRequest.Builder()
							.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
							.build()
						adUnitId = activity.getString(R.string.admob_banner_home)
					} else {
						adRequest = AdRequest.Builder().build()
						adUnitId = activity.getString(R.string.admob_banner_home)
					}

					activity.adView = AdView(activity)

					val parentLayout = activity.binding2.bannerAdLayout.admobNativeContainer as FrameLayout
					// Clears any AdView left from an earlier load() call, so repeated calls keep a
					// single banner in the container.
					parentLayout.removeAllViewsInLayout()
					parentLayout.addView(activity.adView)
					activity.adView?.adUnitId = adUnitId

					activity.adView?.let { adView ->
						val display = activity.windowManager.defaultDisplay
						val metrics = DisplayMetrics()
						display.getMetrics(metrics)
						val density = metrics.density
						val containerWidth = parentLayout.width.toFloat()
						// fall back to the screen width while the container is not laid out yet
						val adWidth = ((if (containerWidth == 0f) metrics.widthPixels.toFloat() else containerWidth) / density).toInt()
						Log.i("AD_TAG_H", "ad width: $adWidth")
						Log.i(
							"AD_TAG_H",
							"getAdSize: ${
								AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
									activity,
									adWidth
								)
							}"
						)
						adView.setAdSize(
							AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
								activity,
								adWidth
							)
						)
					}

					parentLayout.visibility = View.VISIBLE

					Log.i(
						"BANNER_AD_LOG",
						"loadBannerAd with ID: ${activity.getString(R.string.admob_banner_home)}"
					)

					// The analytics event is posted before the request is sent, so it records the
					// attempt, not a result.
					activity.postAnalytic("home_screen_banner_ad_ready_to_request")
					activity.adView?.loadAd(adRequest)

					activity.adView?.adListener = BannerAdListener(activity, 0)
				}
			}
		} else {
			activity.binding2.bannerAdLayout.admobNativeContainer.visibility = View.GONE
			(activity.binding2.bannerAdLayout.loadingAd as ShimmerFrameLayout).visibility = View.GONE
			activity.binding2.bannerAdLayout.root.visibility = View.GONE
		}
	}
}
