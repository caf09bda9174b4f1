/*
 * Handles clicks on the onboarding screen, with type choosing the behaviour of each listener
 * instance. SHOW_NEXT_OR_HOME steps through the pager, and with onboarding ads on it shows an
 * interstitial at page index 2 whose outcome AdCallbackHandler type 0 handles. REQUEST_SHOW_AD
 * shows an interstitial handled by AdCallbackHandler type 1. With ads off, it instead rebinds
 * btnSkip to the generic advance handler. The remaining types go home, close the exit dialog, or
 * advance through however many pages the adapter holds.
 */
package app.onboarding

import android.view.View
import app.ads.AdHelper
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import config.AppConfig

internal class OnBoardingClickListener(private val fragment: onBoardingFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            SHOW_NEXT_OR_HOME -> {
                if (AppConfig.onboardingAdsEnabled) {
                    // With ads on, only positions 0 to 2 are handled. Positions 0 and 1 advance, 2
                    // requests the ad, and any later position ignores the click.
                    val currentPosition = fragment.binding.onboardingViewPager.currentItem
                    when (currentPosition) {
                        0 -> {
                            fragment.binding.onboardingViewPager.currentItem = fragment.binding.onboardingViewPager.currentItem + 1
                        }
                        1 -> {
                            fragment.binding.onboardingViewPager.currentItem = fragment.binding.onboardingViewPager.currentItem + 1
                        }
                        2 -> {
                            // The ad is requested only when the host activity is a MainActivity;
                            // otherwise the click has no effect. After that, navigation is left to
                            // AdCallbackHandler.
                            fragment.activity?.takeIf { it is MainActivity }?.let { mainActivity ->
                                AdHelper.showInterstitialAd(mainActivity, mainActivity.getString(R.string.admob_interstitial), false, "intro_screen", AdCallbackHandler(fragment, 0))
                            }
                        }
                    }
                } else {
                    val currentPosition = fragment.binding.onboardingViewPager.currentItem
                    // Without ads, the last index comes from the adapter size: 4 pages stop at
                    // index 3, 5 pages at index 4, and any other size at index 2. For example,
                    // with itemCount 5, currentItem 3 moves to 4 and currentItem 4 goes home.
                    if (fragment.adapter.itemCount == 4) {
                        if (currentPosition < 3) {
                            fragment.binding.onboardingViewPager.currentItem = currentPosition + 1
                        } else {
                            fragment.moveToHomeFragment()
                        }
                    } else if (fragment.adapter.itemCount == 5) {
                        if (currentPosition < 4) {
                            fragment.binding.onboardingViewPager.currentItem = currentPosition + 1
                        } else {
                            fragment.moveToHomeFragment()
                        }
                    } else {
                        if (currentPosition < 2) {
                            fragment.binding.onboardingViewPager.currentItem = currentPosition + 1
                        } else {
                            fragment.moveToHomeFragment()
                        }
                    }
                }
            }
            REQUEST_SHOW_AD -> {
                if (AppConfig.onboardingAdsEnabled) {
                    fragment.activity?.takeIf { it is MainActivity }?.let { mainActivity ->
                        AdHelper.showInterstitialAd(mainActivity, mainActivity.getString(R.string.admob_interstitial), false, "intro_screen", AdCallbackHandler(fragment, 1))
                    }
                } else {
                    // This click does not move the pager. It only gives btnSkip a TOP_TEXT_VIEW
                    // listener, so later taps on btnSkip advance page by page.
                    fragment.binding.btnSkip.setOnClickListener(OnBoardingClickListener(fragment, TOP_TEXT_VIEW))
                }
            }
            // This type navigates home directly, without requesting any ad.
            SHOW_NATIVE_AD -> {
                fragment.moveToHomeFragment()
            }
            // This type only closes the exit dialog and leaves the page unchanged.
            NEXT_SCREEN -> {
                fragment.exitDialog.dismiss()
            }
            else -> {
                // The pager advances until the adapter's last index, itemCount - 1, then goes
                // home. With 3 pages, a click at index 2 goes home.
                val currentPosition = fragment.binding.onboardingViewPager.currentItem
                if (currentPosition < fragment.adapter.itemCount - 1) {
                    fragment.binding.onboardingViewPager.currentItem = currentPosition + 1
                } else {
                    fragment.moveToHomeFragment()
                }
            }
        }
    }

    /**
     * TOP_TEXT_VIEW has no case of its own and is handled by the else branch, as is any other
     * unmatched value.
     */
    companion object {
        const val SHOW_NEXT_OR_HOME = 0
        const val REQUEST_SHOW_AD = 1
        const val SHOW_NATIVE_AD = 2
        const val NEXT_SCREEN = 3
        const val TOP_TEXT_VIEW = 4
    }
}
