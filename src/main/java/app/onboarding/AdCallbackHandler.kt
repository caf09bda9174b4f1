/*
 * Reacts to the result of an interstitial shown from the onboarding screen, either moving the
 * onboarding pager forward or leaving for the home screen. The type value picks a branch in each
 * callback. OnBoardingClickListener passes 0 from its SHOW_NEXT_OR_HOME path and 1 from its
 * REQUEST_SHOW_AD path, and any other value takes the default. Only a missed ad with type 0 or 1
 * can keep the user on the pager; every other outcome goes home. Going home is often paired with
 * performActivateClick on GeneralControlFragment's static screenListener, which is skipped when
 * that listener is null.
 */
package app.onboarding

import android.util.Log
import app.ads.AdEventListener
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import firebase.installation.AdConsentHelper

internal class AdCallbackHandler(private val fragment: onBoardingFragment, private val type: Int) : AdEventListener {

    /**
     * Every type ends in moveToHomeFragment, and only the default branch logs. No branch here
     * calls performActivateClick, unlike the other two callbacks.
     */
    override fun onAdShown() {
        when (type) {
            0 -> {
                fragment.moveToHomeFragment()
            }
            1 -> {
                fragment.moveToHomeFragment()
            }
            else -> {
                Log.d(fragment.tag3, "Ad shown. Progress completed.")
                fragment.moveToHomeFragment()
            }
        }
    }

    override fun onAdNotShown() {
        when (type) {
            0 -> {
                Log.i(fragment.tag3, "onInterstitialAdNull: ")
                // Pages 0 and 1 advance by one. For example, a miss at currentItem 1 moves to 2,
                // and the next miss at 2 or later goes home.
                if (fragment.binding.onboardingViewPager.currentItem < 2) {
                    fragment.binding.onboardingViewPager.currentItem = fragment.binding.onboardingViewPager.currentItem + 1
                } else {
                    // The activate click runs before navigation here, while type 1 runs it after.
                    GeneralControlFragment.screenListener?.performActivateClick()
                    fragment.moveToHomeFragment()
                }
            }
            1 -> {
                if (fragment.binding.onboardingViewPager.currentItem < 2) {
                    fragment.binding.onboardingViewPager.currentItem = fragment.binding.onboardingViewPager.currentItem + 1
                } else {
                    fragment.moveToHomeFragment()
                    GeneralControlFragment.screenListener?.performActivateClick()
                }
            }
            else -> {
                // The default type skips the pager check and goes straight home.
                Log.i("INTERNET_TAG", "onInterstitialAdNull: ")
                fragment.moveToHomeFragment()
                GeneralControlFragment.screenListener?.performActivateClick()
            }
        }
    }

    /**
     * All types clean up the same way once the ad is closed: log it, close the exit dialog only if
     * it is open, then go home.
     */
    override fun onAdClosed() {
        // All three branches run the same four steps in the same order, so a change must be copied
        // to each. AdConsentHelper.onAdFailure is reported first, before any dialog or navigation
        // work.
        when (type) {
            0 -> {
                AdConsentHelper.onAdFailure()
                if (fragment.exitDialog.isShowing) {
                    fragment.exitDialog.dismiss()
                }
                fragment.moveToHomeFragment()
                GeneralControlFragment.screenListener?.performActivateClick()
            }
            1 -> {
                AdConsentHelper.onAdFailure()
                if (fragment.exitDialog.isShowing) {
                    fragment.exitDialog.dismiss()
                }
                fragment.moveToHomeFragment()
                GeneralControlFragment.screenListener?.performActivateClick()
            }
            else -> {
                AdConsentHelper.onAdFailure()
                if (fragment.exitDialog.isShowing) {
                    fragment.exitDialog.dismiss()
                }
                fragment.moveToHomeFragment()
                GeneralControlFragment.screenListener?.performActivateClick()
            }
        }
    }
}
