/*
 * Routes ViewPager2 page events to a behaviour picked by kind, with owner holding whatever that
 * behaviour acts on. Kind 0 passes each event on to a list of callbacks, and kind 1 sets the
 * onboarding screen's ad container, texts, buttons and animation for the selected page. Kinds 2
 * and 3 record the widget under the selected page in a widget fragment, and kind 4 forwards scroll
 * offsets to a PageOffsetListener. The no-argument constructor builds kind 0 with an empty list,
 * which dispatches nothing until callbacks are added to owner. Events that a kind has no branch
 * for are ignored.
 */
package app.util

import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ads.NativeAdBinder
import app.config.AppConfig
import app.onboarding.AdLoadFailureListener
import app.scroll.PageOffsetListener
import config.AppConfig as AdsState
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment
import com.google.android.gms.ads.nativead.NativeAd
import java.util.ConcurrentModificationException

/**
 * On each event, owner is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException at the first event of that kind.
 */
class PageChangeListener(
    val owner: Any,
    val kind: Int
) : ViewPager2.OnPageChangeCallback() {

    /**
     * The capacity only presizes the list; it starts empty and can grow past three.
     */
    constructor() : this(owner = ArrayList<ViewPager2.OnPageChangeCallback>(/* initialCapacity = */ 3), kind = 0)

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                owner as List<ViewPager2.OnPageChangeCallback>
                try {
                    // Callbacks are called in list order, each with the same position.
                    for (callback in owner) {
                        callback.onPageSelected(position)
                    }
                } catch (ex: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during " +
                            "dispatch to callbacks is not supported",
                        ex
                    )
                }
            }
            1 -> {
                val fragment = owner as onBoardingFragment
                // Only the first page checks whether an ad is available; any other position hides
                // the whole ad layout and the animation before the page texts are set below.
                if (position == 0) {
                    val ad = NativeAdBinder.nativeAd
                    // Goes on when a primary ad is held or the quaternary flag is set; if neither
                    // holds, this block changes no visibility.
                    if (NativeAdBinder.primaryNativeAd != null || NativeAdBinder.quaternaryLoaded) {
                        Log.i("MY_NATIVE_AD_TAG", "onPageSelected: Ad is available $position")
                        // When showIntroNativeAd is false, the container is left untouched; when
                        // ads are disabled, it is hidden.
                        if (AppConfig.showIntroNativeAd) {
                            if (!AdsState.adsDisabled) {
                                val activity = fragment.activity
                                // With no host, or a host that is not MainActivity, the container
                                // keeps its current visibility.
                                if (activity is MainActivity) {
                                    fragment.binding.nativeAdLayout.parentNativeContainer.visibility = View.VISIBLE
                                    val nativeAd: NativeAd? = NativeAdBinder.primaryNativeAd
                                    if (nativeAd != null) {
                                        // Fills the container with the primary ad, passing the
                                        // shimmer view, the slot id intro and the ratio, style and
                                        // shrink settings from AppConfig.
                                        NativeAdBinder.populateStyledNativeAd(
                                            nativeAd,
                                            activity,
                                            frameLayout = fragment.binding.nativeAdLayout.parentNativeContainer,
                                            shimmerLayout = fragment.binding.nativeAdLayout.admobNativeContainer,
                                            adSlotId = "intro",
                                            adRatio = AppConfig.nativeAdRatio.toFloat(),
                                            themeStyleId = AppConfig.nativeAdStyle,
                                            shouldShrink = AppConfig.shrinkNativeAd
                                        )
                                    } else if (NativeAdBinder.quaternaryLoaded) {
                                        // With no primary ad but the quaternary flag set, no ad is
                                        // shown now; a listener bound to this activity and
                                        // fragment is stored on the binder instead.
                                        NativeAdBinder.nativeAdListener = AdLoadFailureListener(activity, fragment)
                                    } else {
                                        fragment.binding.nativeAdLayout.parentNativeContainer.visibility = View.GONE
                                    }
                                }
                            } else {
                                fragment.binding.nativeAdLayout.parentNativeContainer.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    Log.i("MY_NATIVE_AD_TAG", "onPageSelected: Ad is not available")
                    fragment.binding.nativeAdLayout.root.visibility = View.GONE
                    fragment.binding.nativeAdLayout.parentNativeContainer.visibility = View.GONE
                    fragment.binding.animationView.visibility = View.GONE
                }
                // Maps the pager position to a content page; -1 marks a full screen ad page
                val adapterItemCount = fragment.adapter.itemCount
                // With 4 items, positions 0, 2 and 3 become pages 0, 1 and 2, and position 1
                // becomes -1. With 5 items, positions 0, 2 and 4 map to 0, 1 and 2, and positions
                // 1 and 3 become -1. With any other count the position is used as is, so positions
                // past 2 match no branch below.
                val pageType = when {
                    adapterItemCount == 4 -> {
                        when (position) {
                            0 -> 0
                            2 -> 1
                            3 -> 2
                            else -> -1
                        }
                    }
                    adapterItemCount == 5 -> {
                        when (position) {
                            0 -> 0
                            2 -> 1
                            4 -> 2
                            else -> -1
                        }
                    }
                    else -> position
                }
                // Ad pages hide all onboarding controls and texts; the impression log names only
                // positions 1 and 3 for five items, or position 1 for four.
                if (pageType == -1) {
                    when {
                        fragment.adapter.itemCount == 5 -> {
                            when (position) {
                                1 -> Log.i("native_ad_log", "onAdImpression: Showing Full Screen Native Ad")
                                3 -> Log.i("native_ad_log", "onAdImpression: Showing Second Full Screen Native Ad")
                            }
                        }
                        fragment.adapter.itemCount == 4 -> {
                            if (position == 1) {
                                Log.i("native_ad_log", "onAdImpression: Showing Full Screen Native Ad")
                            }
                        }
                    }
                    fragment.binding.nextButton.visibility = View.GONE
                    fragment.binding.topText.visibility = View.GONE
                    fragment.binding.bottomText.visibility = View.GONE
                    fragment.binding.btnSkip.visibility = View.GONE
                    fragment.binding.dotsIndicator.visibility = View.GONE
                } else if (pageType != 0) {
                    if (pageType != 1) {
                        // On the last content page, skip is always hidden and the next button
                        // reads get_started.
                        if (pageType == 2) {
                            fragment.binding.nextButton.visibility = View.VISIBLE
                            fragment.binding.topText.visibility = View.VISIBLE
                            fragment.binding.bottomText.visibility = View.VISIBLE
                            fragment.binding.btnSkip.visibility = View.GONE
                            fragment.binding.dotsIndicator.visibility = View.VISIBLE
                            val context = fragment.requireContext()
                            // The string is the connectivity service name, so the cast to
                            // ConnectivityManager holds.
                            val connectivityManager =
                                context.getSystemService("connectivity") as ConnectivityManager
                            val network = connectivityManager.activeNetwork
                            val capabilities = network?.let {
                                connectivityManager.getNetworkCapabilities(it)
                            }
                            // The double negation reduces to: capabilities are present and report
                            // at least one of transports 1, 0 or 3. No active network, or no
                            // capabilities for it, counts as offline.
                            val connected = !(capabilities == null || !(capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(3)))
                            if (connected) {
                                Log.i("MY_NATIVE_AD_TAG", "onPageSelected: animation is visible")
                                // When offline, the animation is not touched here; for positions
                                // other than 0 it was already hidden above.
                                fragment.binding.animationView.visibility = View.VISIBLE
                            }
                            // From this page on, the pager does not save its own state with the
                            // view hierarchy.
                            fragment.binding.viewPager.isSaveEnabled = false
                            fragment.binding.nextButton.text = fragment.getString(R.string.get_started)
                            fragment.binding.topText.text = fragment.getString(R.string.dynamic_island_alerts)
                            fragment.binding.bottomText.text = fragment.getString(R.string.manage_alerts_and_updates_in_real_time_hassle_free)
                        }
                    } else {
                        // Content page 1 shows the next button and both texts, with the dots
                        // indicator visible.
                        fragment.binding.nextButton.visibility = View.VISIBLE
                        fragment.binding.topText.visibility = View.VISIBLE
                        fragment.binding.bottomText.visibility = View.VISIBLE
                        // Only a true value shows the skip button; any other value hides it.
                        if (AppConfig.showSkipButton == true) {
                            fragment.binding.btnSkip.visibility = View.VISIBLE
                        } else {
                            fragment.binding.btnSkip.visibility = View.GONE
                        }
                        val context = fragment.requireContext()
                        val connectivityManager =
                            context.getSystemService("connectivity") as ConnectivityManager
                        val network = connectivityManager.activeNetwork
                        val capabilities = network?.let {
                            connectivityManager.getNetworkCapabilities(it)
                        }
                        // This is the same connectivity test as on the last page.
                        val connected = !(capabilities == null || !(capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(3)))
                        if (connected) {
                            Log.i("MY_NATIVE_AD_TAG", "onPageSelected: animation is visible")
                            fragment.binding.animationView.visibility = View.VISIBLE
                        }
                        fragment.binding.dotsIndicator.visibility = View.VISIBLE
                        fragment.binding.nextButton.text = fragment.getString(R.string.next)
                        fragment.binding.topText.text = fragment.getString(R.string.custom_control_panel)
                        fragment.binding.bottomText.text = fragment.getString(R.string.customize_widgets_for_instant_access_to_your_favorite_tools)
                    }
                } else {
                    // Content page 0 is reached only at position 0, so the animation hidden for
                    // other positions is not reset here; when offline it keeps its earlier state.
                    fragment.binding.nextButton.visibility = View.VISIBLE
                    fragment.binding.topText.visibility = View.VISIBLE
                    fragment.binding.bottomText.visibility = View.VISIBLE
                    if (AppConfig.showSkipButton == true) {
                        fragment.binding.btnSkip.visibility = View.VISIBLE
                    } else {
                        fragment.binding.btnSkip.visibility = View.GONE
                    }
                    val context = fragment.requireContext()
                    val connectivityManager =
                        context.getSystemService("connectivity") as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    val capabilities = network?.let {
                        connectivityManager.getNetworkCapabilities(it)
                    }
                    // This is the same connectivity test as the other pages, written as an if.
                    val connected = if (capabilities == null) {
                        false
                    } else {
                        capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(3)
                    }
                    if (connected) {
                        Log.i("MY_NATIVE_AD_TAG", "onPageSelected: animation is visible")
                        fragment.binding.animationView.visibility = View.VISIBLE
                    }
                    fragment.binding.dotsIndicator.visibility = View.VISIBLE
                    fragment.binding.nextButton.text = fragment.getString(R.string.next)
                    fragment.binding.topText.text = fragment.getString(R.string.quick_control_access)
                    fragment.binding.bottomText.text = fragment.getString(R.string.access_your_control_panel_with_a_simple_swipe)
                }
            }
            2 -> {
                val fragment = owner as WidgetWeatherFragment
                // Repeat selections of the already selected page are skipped, so widgetToAdd keeps
                // its value for them.
                if (fragment.selectedIndex != position) {
                    val list = fragment.adapter.widgets
                    // A position outside the list, for example 5 with three widgets, stores null,
                    // but selectedIndex is still updated to 5.
                    fragment.widgetToAdd = if (position >= 0 && position < list.size) {
                        list[position]
                    } else {
                        null
                    }
                    fragment.selectedIndex = position
                }
            }
            // Unlike kind 2, this runs on every selection, even when the position is unchanged.
            3 -> {
                Log.d("VIEWPAGER_TAG", "onPageSelected: $position")
                val fragment = owner as ValnoNiaFragment
                val list = fragment.widgetsDetailAdapter.widgets
                // selectedWidget stays the opened widget, whose size the size tabs and
                // confirmSelection compare with.
                fragment.widgetToAdd = if (position >= 0 && position < list.size) {
                    list[position]
                } else {
                    null
                }
                // Stored even when no widget matches, in which case widgetToAdd is null.
                fragment.selectedPosition = position
            }
        }
    }

    /**
     * Only kinds 0 and 4 react to scrolling; all other kinds ignore it.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            0 -> {
                owner as List<ViewPager2.OnPageChangeCallback>
                try {
                    // Each callback gets the same position, offset fraction and pixel offset, in
                    // list order.
                    for (callback in owner) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (ex: ConcurrentModificationException) {
                    // As in onPageSelected, a list changed during dispatch surfaces as
                    // IllegalStateException.
                    throw IllegalStateException(
                        "Adding and removing callbacks during " +
                            "dispatch to callbacks is not supported",
                        ex
                    )
                }
            }
            4 -> {
                owner as PageOffsetListener
                // The fractional offset is passed first and the position second, and the pixel
                // offset is dropped.
                owner.onOffsetChanged(positionOffset, position)
            }
            else -> Unit
        }
    }

    /**
     * Only kind 0 passes scroll state changes on; every other kind ignores them.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> {
                owner as List<ViewPager2.OnPageChangeCallback>
                try {
                    for (callback in owner) {
                        // The state value is forwarded to each callback unchanged, in list order.
                        callback.onPageScrollStateChanged(state)
                    }
                } catch (ex: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during " +
                            "dispatch to callbacks is not supported",
                        ex
                    )
                }
            }
            else -> Unit
        }
    }
}
