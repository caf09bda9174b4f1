/*
 * Handles native-ad load failures for the two onboarding screens and decides per screen which
 * failures change the UI. The private kind flag is set by whichever public constructor is used. It
 * records whether fragment is an onBoardingFragment or an onBoardingLanguage, and the callbacks
 * cast fragment back to that class. An intro failure collapses the ad container only on the
 * onboarding screen. A language failure swaps the ad and spinner for the next button only on the
 * language screen. Home failures and every other case only log.
 */
package app.onboarding

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads.NativeAdBinder
import app.ads.NativeAdCallback
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage

/**
 * kind must match the real class of fragment because the callbacks cast on it. Keeping this
 * constructor private means only the two typed constructors can pair them.
 */
internal class AdLoadFailureListener private constructor(val kind: Int, val activity: FragmentActivity, val fragment: Fragment) : NativeAdCallback {

    constructor(activity: FragmentActivity, fragment: onBoardingFragment) : this(ON_BOARDING_FRAGMENT, activity, fragment) {
        val primaryNativeAd = NativeAdBinder.primaryNativeAd
    }

    constructor(language: onBoardingLanguage, activity: FragmentActivity) : this(ON_BOARDING_LANGUAGE, activity, language) {
        val primaryNativeAd = NativeAdBinder.primaryNativeAd
    }

    override fun onHomeAdFailed(error: String) {
        when (kind) {
            ON_BOARDING_FRAGMENT -> {
                Log.i("TAG", "onAdFailedToLoad: Home -> $error")
            }
            else -> {
                Log.i("TAG", "onAdFailedToLoad: Home -> $error")
            }
        }
    }

    override fun onIntroAdFailed(error: String) {
        when (kind) {
            ON_BOARDING_FRAGMENT -> {
                // GONE removes the container from layout, so the space it held is given back to
                // the rest of the screen.
                Log.i("TAG", "onAdFailedToLoad: On Boarding -> $error")
                (fragment as onBoardingFragment).binding.nativeAdLayout.parentNativeContainer.visibility = View.GONE
            }
            else -> {
                Log.i("TAG", "onAdFailedToLoad: On Boarding -> $error")
            }
        }
    }

    override fun onLanguageAdFailed(error: String) {
        when (kind) {
            ON_BOARDING_FRAGMENT -> {
                Log.i("TAG", "onAdFailedToLoad: On Boarding -> $error")
            }
            else -> {
                Log.i("TAG", "onAdFailedToLoad: On Boarding -> $error")
                (fragment as onBoardingLanguage).run {
                    binding.nativeLayout.parentNativeContainer.visibility = View.GONE
                    binding.nextTvLanguage.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * These are the values of kind. Any value other than ON_BOARDING_FRAGMENT takes the
     * language-screen branches.
     */
    companion object {
        const val ON_BOARDING_FRAGMENT = 0
        const val ON_BOARDING_LANGUAGE = 1
    }
}
