/*
 * Shows a native ad inside a container view, and logs Firebase analytics events.
 * showNativeAdWhenOnline hides the container when ads are disabled or no suitable network is up.
 * In mode 1 it registers a NativeAdLayoutLoader layout listener, which receives this helper, the
 * ad unit id, styling values and a callback wrapper. populateNativeAdView inflates the ad layout
 * into the frame, styles the call-to-action and binds each ad asset. The companion holds a
 * nativeAd shared by all instances, a 40-character event logger and a duration formatter.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig

class NativeAdHelper(
	activity: FragmentActivity
) {
	/**
	 * Used as the context for the connectivity service and for inflating the ad layout.
	 */
	val activity: Activity = activity
	var lastAdTimeMs: Long = 0
	var adDisplayTimeMs: Long = 0
	companion object {
		@JvmField
		var nativeAd: NativeAd? = null
		@JvmStatic
		fun logAnalytics(
			context: Activity,
			event_name: String?
		) {
			// A null event name returns before anything is logged or created.
			if(event_name == null)
				return
			val analysisName = event_name.lowercase()
			val params = Bundle()
			// The bundle first gets the lowercased raw name. The adjusted name is added later, so
			// "Ad Shown" produces two keys: "ad shown" and "ad_shown".
			params.putString(analysisName, analysisName)
			// The shared analytics instance on MainActivity is created only when it is first
			// missing.
			if (MainActivity.analytics == null) {
				MainActivity.analytics =
					FirebaseAnalytics.getInstance(context)
			}
			val shortName = event_name.replace(
				" ",
				"_"
			)
			// Event names are limited to 40 characters.
			var adjustedName: String = if(shortName.length > 40){
				// Underscores are removed only when the name is over 40 characters. A 44-character
				// name with 5 underscores shrinks to 39 and is kept whole. One with only 2
				// underscores shrinks to 42 and is cut to its first 40.
				val tempName = shortName.replace(
					"_",
					""
				)
				if(tempName.length > 40) {
					tempName.substring(
						0,
						java.lang.Math.min(
							tempName.length,
							40
						)
					)
				} else {
					tempName
				}
			} else {
				shortName
			}
			// Lowercasing comes after trimming and does not change the length.
			adjustedName = adjustedName.lowercase()
			params.putString(
				adjustedName,
				adjustedName
			)
			if (MainActivity.analytics != null) MainActivity.analytics!!.a(
				params,
				adjustedName
			)
			Log.i("ANAL_TAG", "postAnalytic:$adjustedName")
		}
		@JvmStatic
		fun formatDuration(durationMs: Long): String {
			// Minutes are not capped at 60, and leftover milliseconds are dropped. For example,
			// 125000 gives "02(m):05(s)" and 3700000 gives "61(m):40(s)".
			val minutes = durationMs / 60000
			val seconds = durationMs % 60000 / 1000
			return String.format("%02d(m):%02d(s)", minutes, seconds)
		}
	}
	fun showNativeAdWhenOnline(
		nativeAdContainer: ConstraintLayout,
		frameLayout: FrameLayout,
		admobNativeAdId: String,
		nativeAdMode: Int,
		Roundness: Float,
		CTAButtonColor: String,
		CTATextColor: String,
		infoDialogCallback: (NativeAd?) -> Unit
	) {
		val nativeAdLayout =  AdFormat.NATIVE_7B
		if (AppConfig.adsDisabled) {
			nativeAdContainer.setVisibility(View.GONE)
			return
		}
		val connManager = activity.getSystemService(
			Context.CONNECTIVITY_SERVICE
		) as ConnectivityManager
		val network = connManager.activeNetwork
		val activeNetwork = if (network != null) {
			connManager.getNetworkCapabilities(network)
		} else null
		// The device counts as online only with an active network that has Wi-Fi, cellular or
		// Ethernet transport. Any other transport, such as Bluetooth, counts as offline and hides
		// the container.
		val isConnected = (network != null
			&& activeNetwork != null && (activeNetwork.hasTransport(
				NetworkCapabilities.TRANSPORT_WIFI
			) || activeNetwork.hasTransport(
				NetworkCapabilities.TRANSPORT_CELLULAR
			) || activeNetwork.hasTransport(
				NetworkCapabilities.TRANSPORT_ETHERNET
			)))
		if (!isConnected) {
			nativeAdContainer.setVisibility(View.GONE)
			return
		}
		// The mode is compared as a Double. 0 hides the container, 1 starts loading, and any other
		// value, such as 2, leaves the container untouched and loads nothing.
		val nativeAdState = nativeAdMode.toDouble()
		when (nativeAdState) {
			0.0 -> {
				nativeAdContainer.setVisibility(View.GONE)
			}
			1.0 -> {
				// Loading waits for a global layout pass of the container rather than starting
				// right away.
				nativeAdContainer.getViewTreeObserver().addOnGlobalLayoutListener(
					NativeAdLayoutLoader(
						Roundness,
						frameLayout,
						nativeAdContainer,
						this,
						admobNativeAdId,
						CTAButtonColor,
						CTATextColor, NativeAdCallbackWrapper(1, infoDialogCallback)
					)
				)
			}
		}
	}
	/**
	 * Populates a [NativeAdView] object with data from a given [NativeAd].
	 *
	 * @param nativeAd the object containing the ad's assets
	 */
	fun populateNativeAdView(
		nativeAd: NativeAd?,
		nativeAdContainer: ConstraintLayout,
		frameLayout: FrameLayout,
		nativeAdLayout: AdFormat,
		Roundness: Float,
		CTAButtonColor: String,
		CTATextColor: String
	) {
		// Checked here too, so a populate call made after ads are disabled still hides the
		// container.
		if (AppConfig.adsDisabled) {
			nativeAdContainer.setVisibility(View.GONE)
			return
		}
		Log.i("native_ad_log", "populateUnifiedNativeAdView: Showing Native Ad")
		if (nativeAd != null) {
			// The loading shimmer is hidden once an ad arrives. If the container has no
			// R.id.loading_ad view, the safe call skips this step.
			val loadingShimmerLayout = nativeAdContainer!!.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
			loadingShimmerLayout?.visibility = View.GONE
			var adView: NativeAdView? = null
			val inflater = LayoutInflater.from(activity)
			// Inflate a layout and add it to the parent ViewGroup.
			when (nativeAdLayout) {
				// Both branches inflate admob_native_7b, so every AdFormat ends up with the same
				// layout. Passing a null root gives an unattached view.
				AdFormat.NATIVE_7B -> {
					adView = inflater.inflate(R.layout.admob_native_7b, null) as NativeAdView
				}
				else -> {
					adView =
						inflater.inflate(R.layout.admob_native_7b, null) as NativeAdView
				}
			}
			frameLayout!!.setVisibility(View.VISIBLE)
			// Clearing the frame first means a repeated populate call replaces the earlier ad view
			// instead of stacking a second one.
			frameLayout.removeAllViews()
			frameLayout.addView(adView)
			val ctaBg = adView.findViewById<ImageFilterView>(R.id.call_to_action_bg)
			if (ctaBg != null) {
				ctaBg.roundPercent = Roundness
				if (!CTAButtonColor.isBlank()) {
					try {
						// Surrounding quotes are removed before parsing, so "\"#FF5722\"" becomes
						// "#FF5722". A colour that cannot be parsed falls back to #00BCD4. A blank
						// value keeps the layout's own background.
						ctaBg.setBackgroundColor(
							Color.parseColor(
								CTAButtonColor.replace(
									"\"",
									""
								)
							)
						)
					} catch (ex: Exception) {
						ctaBg.setBackgroundColor(
							Color.parseColor(
								"#00BCD4"
							)
						)
					}
				}
			}
			val ctaText = adView.findViewById<TextView>(R.id.ad_call_to_action)
			// Uses the same quote stripping as the button colour, with white as the fallback. A
			// blank value keeps the layout's text colour.
			if (ctaText != null && !CTATextColor.isBlank()) {
				try {
					ctaText.setTextColor(Color.parseColor(CTATextColor.replace("\"", "")))
				} catch (ex: Exception) {
					ctaText.setTextColor(Color.parseColor("#FFFFFF"))
				}
			}
			// Set other ad assets.
			adView.headlineView = adView.findViewById(R.id.ad_headline)
			adView.bodyView = adView.findViewById(R.id.ad_body)
			adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
			adView.iconView = adView.findViewById(R.id.ad_app_icon)
			// The asset views are registered on the NativeAdView above. A missing headline or
			// call-to-action becomes INVISIBLE and keeps its space, while a missing body or icon
			// becomes GONE. The headline is selected, which a marquee-ellipsized TextView needs in
			// order to scroll.
			if (adView.headlineView != null) {
				if (nativeAd.headline == null) {
					(adView.headlineView as TextView?)!!.visibility = View.INVISIBLE
				} else {
					(adView.headlineView as TextView?)!!.visibility = View.VISIBLE
					(adView.headlineView as TextView?)!!.text = nativeAd.headline
					(adView.headlineView as TextView?)!!.isSelected = true
				}
			}
			if (adView.bodyView != null) {
				if (nativeAd.body == null) {
					adView.bodyView?.visibility = View.GONE
				} else {
					adView.bodyView?.visibility = View.VISIBLE
					(adView.bodyView as TextView?)!!.text = nativeAd.body
				}
			}
			if (adView.callToActionView != null) {
				if (nativeAd.callToAction == null) {
					adView.callToActionView?.visibility = View.INVISIBLE
				} else {
					adView.callToActionView?.visibility = View.VISIBLE
					(adView.callToActionView as TextView).text = nativeAd.callToAction
				}
			}
			if (adView.iconView != null) {
				if (nativeAd.icon == null) {
					adView.iconView?.visibility = View.GONE
				} else {
					(adView.iconView as ImageView?)!!.setImageDrawable(nativeAd.icon?.drawable)
					(adView.iconView as ImageView?)!!.visibility = View.VISIBLE
				}
			}
			// Price, store, star rating and advertiser end up GONE in every branch. Their values
			// are still copied into the views when present.
			if (adView.priceView != null) {
				if (nativeAd.price == null) {
					adView.priceView?.visibility = View.GONE
				} else {
					adView.priceView?.visibility = View.GONE
					(adView.priceView as TextView).text = nativeAd.price
				}
			}
			if (adView.storeView != null) {
				if (nativeAd.store == null) {
					adView.storeView?.visibility = View.GONE
				} else {
					adView.storeView?.visibility = View.GONE
					(adView.storeView as TextView).text = nativeAd.store
				}
			}
			if (adView.starRatingView != null) {
				if (nativeAd.starRating != null) {
					(adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
				}
				adView.starRatingView?.visibility = View.GONE
			}
			if (adView.advertiserView != null) {
				if (nativeAd.advertiser != null) {
					(adView.advertiserView as TextView?)!!.text = nativeAd.advertiser
				}
				adView.advertiserView?.visibility = View.GONE
			}
			// Assigns the native ad to the ad view.
			adView.setNativeAd(nativeAd)
		} else {
			// With no ad to show, the whole container is hidden rather than left showing the
			// loading state.
			nativeAdContainer.visibility = View.GONE
		}
	}
}
