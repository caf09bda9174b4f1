/*
 * Runs the splash screen. It starts a remote config fetch, handles launch intents that jump
 * straight to home, feedback, onboarding or settings, and otherwise fills a progress bar before
 * leaving. onViewCreated picks the path: online it only sets consentFormListener and does not
 * start the loop itself, while offline it calls loadAdsAndNavigate directly. For non-paying users
 * each loop tick hands control to SplashAdProgressCoroutine, and the splash ends through
 * onProgressComplete, which shows an interstitial and then calls navigateNext; for paid users the
 * loop fills the bar and calls navigateNext itself. progressComplete and the bar's value are the
 * shared state that stops the loops and that onResume checks.
 */
package com.example.controlcenter.ui.fragments.onboarding

import app.ads.AdHelper
import app.ads.CallbackDispatcher
import app.ads.NativeAdBinder
import app.ads.NativeAdListener
import ads.appOpenEnabled
import analytics.logEvent
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import app.ui.listeners.BaseFragment
import config.AppConfig.isPremium as isPurchased
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.adUnitId
import config.consentFormListener
import config.introEnabled
import config.nativeAdEnabled
import config.onboardingRequired
import app.ui.binding.ProgressIndicatorBinding
import db.NavigationHelper
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.onboarding.AdConsentFormListener
import app.config.RemoteConfigSource
import app.dynamic.dispatch.DispatchLambda
import app.onboarding.SplashAdProgressCoroutine
import app.prefs.ControlCenterPrefs

/**
 * progressComplete is set by onProgressComplete and by the paid-user loop. Both progress loops
 * test it before every tick, so once it is true no further tick runs.
 */
class SplashFragment : BaseFragment(8) {
    var progressComplete = false
    private val tag = "SplashFragment"
    /**
     * Created on first use, which is the setProgress(0) call in onCreate, and kept for the
     * fragment's whole life, so onCreateView hands back the same root each time the view is
     * rebuilt.
     */
    val binding by lazy { ProgressIndicatorBinding.inflate(layoutInflater) }
    /**
     * Pause between progress ticks in milliseconds. It is 150 on the ad path and is cut to 30 for
     * paid users, where 100 one-step ticks take about 3 seconds.
     */
    var delayMillis = 150L

    @Inject
    lateinit var sharedPrefs: ControlCenterPrefs

    /**
     * Leaves the splash for the next screen after resetting the home screen's statics. Calling it
     * again after navigation has happened adds nothing to the back stack, because every navigate
     * here first checks that the current destination is still splashFragment.
     */
    fun navigateNext() {
        GeneralControlFragment.skipIntro = false
        WidgetItem.selectedCategory = WidgetCategory.ALL
        // Non-paying users may start a preload of the second full-screen onboarding native ad
        // before they are routed. Paid users go straight home without the try/catch used below, so
        // a navigation error on that path propagates.
        if (!isPurchased) {

            // The native preload runs only when the intro is off, native ads are on and the host
            // is a MainActivity; the routing below runs in every case.
            if (!introEnabled) {
                (activity as? MainActivity)?.let { mainActivity ->

                    if (nativeAdEnabled) {
                        val nativeAd = NativeAdBinder.primaryNativeAd
                        if (isPurchased) {
                            NativeAdBinder.nativeAdCallback?.onAdFailedToLoad("Purchased")
                        } else if (NativeAdBinder.secondaryNativeAd == null && !NativeAdBinder.isSecondaryLoaded) {
                            Log.i(
                                "native_ad_log",
                                "PreLoadNative: Loading onBoarding Second Full Screen Native Ad with ID: " + adUnitId
                            )
                            // The flag is set before the request goes out, so a second
                            // navigateNext, for example from onResume, sees it and does not start
                            // another load while this one is in flight.
                            NativeAdBinder.isSecondaryLoaded = true


                            val builder = AdLoader.Builder(mainActivity, adUnitId)

                            // A loaded ad is stored in NativeAdBinder.secondaryNativeAd; the null
                            // check above then keeps later calls from requesting another one.
                            builder.forNativeAd { ad ->
                                NativeAdBinder.secondaryNativeAd = ad
                            }

                            // Portrait media, AdChoices icon in the top right corner
                            val adOptions = NativeAdOptions.Builder().setMediaAspectRatio(3)
                                .setAdChoicesPlacement(1)
                                .build()

                            builder.withAdListener(NativeAdListener(mainActivity, 3))
                            builder.withNativeAdOptions(adOptions)

                            val adLoader = builder.build()

                            // Records when the request was sent, just before loadAd is called.
                            NativeAdBinder.tertiaryLoadTime = System.currentTimeMillis()
                            logEvent(mainActivity, "intro_native_ready_to_request")
                            adLoader.loadAd(AdRequest.Builder().build())
                        } else {
                            Log.i(
                                "native_ad_log",
                                "PreLoadNative: onBoarding Second Full Screen Native ad is already loaded or loading"
                            )
                        }
                    }
                }
            }
            // A user who has not picked a language yet (isFirstTimeUser is set by the picker), and
            // any user while onboardingRequired is on, goes to the language screen; others go home.
            if (!sharedPrefs.getPreferences().getBoolean("isFirstTimeUser", false)) {
                // Navigation errors are caught and printed, so a failure here leaves the user on
                // the splash instead of crashing the app; the other non-paying branches below do
                // the same.
                try {
                    val navController = NavigationHelper.getNavController(this@SplashFragment)
                    if (navController.currentDestination?.id == R.id.splashFragment) {
                        navController.navigate(R.id.action_splashFragment_to_onBoardingLanguage, Bundle())
                    }

                    (activity as? MainActivity)?.postAnalytic("navigating_from_splash_to_onboarding_fragment")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (sharedPrefs.getPreferences().getBoolean("isFirstTimeUser", false) && onboardingRequired) {

                try {
                    val navController = NavigationHelper.getNavController(this@SplashFragment)
                    if (navController.currentDestination?.id == R.id.splashFragment) {
                        navController.navigate(R.id.action_splashFragment_to_onBoardingLanguage, Bundle())
                    }
                    (activity as? MainActivity)?.postAnalytic("navigating_from_splash_to_onboarding_fragment")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val navController = NavigationHelper.getNavController(this@SplashFragment)
                    if (navController.currentDestination?.id == R.id.splashFragment) {
                        navController.navigate(R.id.action_splashFragment_to_generalControlFragment, Bundle())
                    }
                    (activity as? MainActivity)?.postAnalytic("navigating_from_splash_to_home_fragment")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } else {
            val navController = NavigationHelper.getNavController(this@SplashFragment)
            if (navController.currentDestination?.id == R.id.splashFragment) {
                navController.navigate(R.id.action_splashFragment_to_generalControlFragment, Bundle())
            }
        }
    }


    /**
     * Starts the remote config fetch for every host, then routes launch intents. Only a
     * MainActivity host gets past the activity check to the network test and intent handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .a(3L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // The XML defaults supply values until a fetch succeeds.
        remoteConfig.setDefaultsAsync(R.xml.remote_config)


        // A failed fetch still gathers consent for the listener onViewCreated set (CallbackDispatcher).
        remoteConfig.a().addOnSuccessListener {
            Log.d("SplashFragment", "onCreate: remote config values = " + remoteConfig.all.size)
            // Copies the values and, online, starts consent for the listener onViewCreated set.
            DispatchLambda(RemoteConfigSource(remoteConfig), 5)(it)
        }.addOnFailureListener(CallbackDispatcher(0))


        // Touching binding here inflates it early and resets the bar to 0, the value both loops
        // count up from.
        binding.progress.setProgress(0)

        val activity = activity
        // The config fetch above is already running, so its callbacks fire even when this returns
        // early.
        if (activity == null || activity !is MainActivity) return


        // Check network state
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: Network? = connectivityManager.activeNetwork

        val capabilities =
            if (network != null) connectivityManager.getNetworkCapabilities(network) else null

        // hasNetwork is true only for an active network with a Wi-Fi, cellular or Ethernet
        // transport. No active network, missing capabilities or any other transport, such as
        // Bluetooth, gives false.
        hasNetwork =
            capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

        // Launcher shortcuts pass open_fragment. Each known value goes home with an argument
        // naming the screen to open; any other value falls through to the checks below.
        val fragmentToOpen = getActivity()?.intent?.getStringExtra("open_fragment")
        if (fragmentToOpen != null) {
            when (fragmentToOpen) {
                "feedback_fragment_open" -> {
                    (activity as? MainActivity)?.postAnalytic("shortcut_bug_click")
                    val args = bundleOf("move_to_feedback_fragment_from_home" to true)
                    NavigationHelper.getNavController(this@SplashFragment).navigate(R.id.generalControlFragment, args)
                    // Removing the extra stops a later creation from the same intent from taking
                    // the shortcut again.
                    activity.intent.removeExtra("open_fragment")
                    return
                }
                "main_fragment_open" -> {
                    (activity as? MainActivity)?.postAnalytic("shortcut_dont_remove_click")
                    val args = bundleOf("move_to_home_fragment" to true)
                    NavigationHelper.getNavController(this@SplashFragment).navigate(R.id.generalControlFragment, args)
                    activity.intent.removeExtra("open_fragment")
                    return
                }
            }
        }
        // onboarding_start goes to the onboarding pages, and its return skips the settings check.
        // Neither this flag nor settings_start is removed from the intent.
        if (activity.intent.getBooleanExtra("onboarding_start", false)) {
            val navController = NavigationHelper.getNavController(this@SplashFragment)
            if (navController.currentDestination?.id == R.id.splashFragment) {
                navController.navigate(R.id.action_splashFragment_to_onboardingFragment)
            }
            return
        }
        if (activity.intent.getBooleanExtra("settings_start", false)) {
            val navController = NavigationHelper.getNavController(this@SplashFragment)
            if (navController.currentDestination?.id == R.id.splashFragment) {
                navController.navigate(R.id.action_splashFragment_to_generalControlFragment)
                // The restart after a language change comes back to settings, over home.
                navController.navigate(R.id.action_generalControlFragment_to_settingsFragment)
            }
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Lets the splash draw under the system bars. The flag is cleared again in both
        // onDestroyView and onDestroy, and onBoardingFragment also clears it when it creates its
        // view.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onResume() {
        super.onResume()
        // If the bar already reached 100 before this resume, navigateNext runs again here; its
        // destination checks keep a repeated call from adding a second navigation.
        if (binding.progress.progress >= 100) {
            Log.d(tag, "onResume: progress completed")
            navigateNext()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appOpenEnabled = false
        // Back on the splash closes the activity. The callback is tied to the view lifecycle, so
        // it is removed along with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }
        activity?.let { mainActivity ->

            val connectivityManager =
                mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = connectivityManager.activeNetwork
            val capabilities =
                if (network != null) connectivityManager.getNetworkCapabilities(network) else null
            // The same transport test as hasNetwork in onCreate, computed again here rather than
            // read from that field.
            val connected =
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

            if (connected) {
                consentFormListener = AdConsentFormListener(this, mainActivity)
            } else {
                // Offline, consentFormListener is not set, so the bar becomes determinate and the
                // loop starts at once.
                binding.progress.isIndeterminate = false
                loadAdsAndNavigate()
            }
        }
    }

    /**
     * For non-paying users, preloads the splash interstitial and drives the progress loop; for
     * paid users, it only animates the bar and then navigates. Nothing starts when there is no
     * host activity.
     */
    fun loadAdsAndNavigate() {
        if (!isPurchased) {

            activity?.let { mainActivity ->

                if (mainActivity is MainActivity) {
                    AdHelper.preloadInterstitialAd(
                        activity = mainActivity,
                        adId = mainActivity.getString(R.string.splash_interstitial),
                        screenName = "splash"
                    )
                }
                // The loop ends when progressComplete turns true or the bar reaches 100, and it
                // never calls navigateNext itself. The hand-off comes from onProgressComplete's ad
                // listener.
                NavigationHelper.getScope(this@SplashFragment).launch {
                    // Each tick ends the splash (onProgressComplete) at 100, or as soon as the
                    // interstitial is loaded.
                    while (!progressComplete && binding.progress.progress < 100) {
                        delay(delayMillis)
                        SplashAdProgressCoroutine(this@SplashFragment, null).invoke(this, null)
                    }
                }
            }
        } else {

            (activity as? MainActivity)?.let {
                delayMillis = 30
                NavigationHelper.getScope(this@SplashFragment).launch {
                    // With 30 ms ticks of one step each, the bar goes from 0 to 100 in about 100
                    // ticks, roughly 3 seconds. The break and the forced 100 afterwards leave the
                    // bar at exactly 100 however the loop ends.
                    while (!progressComplete) {
                        delay(delayMillis)
                        if (binding.progress.progress >= 100) break
                        if (binding.progress.progress < 100) {
                            binding.progress.progress++

                        }
                    }
                    binding.progress.progress = 100
                    // Setting the flag before navigateNext also stops the ad-path loop if it is
                    // still running.
                    progressComplete = true
                    navigateNext()
                }
            }
        }
    }


    companion object {
        @JvmStatic
        fun onProgressComplete(fragment: SplashFragment) {
            fragment.binding.progress.progress = 100
            fragment.progressComplete = true

            (fragment.activity as? MainActivity)?.let { mainActivity ->


                if (introEnabled) {
                    AdHelper.showInterstitialAd(
                        activity = mainActivity,
                        adId = mainActivity.getString(R.string.intro_interstitial),
                        screenName = "intro_screen",
                        adListener = {
                            fragment.navigateNext()
                        }
                    )
                } else {
                    AdHelper.showInterstitialAd(
                        activity = mainActivity,
                        adId = mainActivity.getString(R.string.admob_interstitial),
                        screenName = "inner",
                        adListener = {
                            fragment.navigateNext()
                        }
                    )
                }

            }
        }

        @JvmField
        var hasNetwork = false
    }
}
