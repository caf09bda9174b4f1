/*
 * Runs an onboarding language-picker screen. It fills the injected LanguageAdapter from the view
 * model, preselects either the saved "locale" preference or the device language, and on the next
 * button finishes the host activity. When a MainActivity host is online, a remote ad-type setting
 * picks between a banner and a styled native ad, and a second native ad may be preloaded into
 * NativeAdBinder for later. The exit dialog is built in onViewCreated but shown by a coroutine
 * started in onCreate fifteen seconds later. Ad slots, loading flags and the single
 * nativeAdListener are static NativeAdBinder state that this fragment both reads and replaces.
 */
package com.example.controlcenter.ui.fragments.onboarding

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ui.listeners.BaseFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.BannerAdManager
import app.ads.NativeAdBinder
import app.adapters.LanguageAdapter
import com.example.controlcenter.models.LanguageModel
import config.AppConfig
import app.extensions.setOnSingleClickListener
import app.onboarding.AdLoadFailureListener
import app.onboarding.LanguageLaunchCoroutine
import app.onboarding.LanguageScreenInitializer
import app.onboarding.ProgressBarDelayCoroutine
import app.zentenix.ClickDispatcher
import app.onboarding.LanguageViewModel
import app.onboarding.OnBoardingLanguageHolder
import app.prefs.ControlCenterPrefs
import app.ui.binding.ActivityLanguageBinding
import app.ui.binding.ExitDialogueBinding
import analytics.AnalyticsUtils
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class onBoardingLanguage : BaseFragment(9) {
    /**
     * Scoped to this fragment by viewModels(), so the language list survives configuration changes
     * but not the fragment.
     */
    val viewModel: LanguageViewModel by viewModels()
    /**
     * Null until onViewCreated builds it, and it stays null when the host is not MainActivity; the
     * delayed show uses a safe call, so nothing opens in that case.
     */
    var dialog : AlertDialog? = null
    /**
     * Lazily inflated from layoutInflater, so it must first be touched after the fragment is
     * attached; it becomes the dialog's whole view.
     */
    private val dialogBinding: ExitDialogueBinding by lazy { ExitDialogueBinding.inflate(layoutInflater) }
    /**
     * Lazy, so onCreateView hands back the same root on every call instead of inflating a new one.
     */
    val binding: ActivityLanguageBinding by lazy { ActivityLanguageBinding.inflate(layoutInflater) }

    /**
     * Hilt-injected; onViewCreated sets its selection before attaching it to the recycler view.
     */
    @Inject
    lateinit var languageAdapter: LanguageAdapter
    // LanguageFlowCollector's name for it
    val adapter: LanguageAdapter get() = languageAdapter

    /** A language list collected from the view model (ForwardingCollector 3/4): the rows are redrawn from it. */
    fun showLanguages(list: List<*>) {
        // The old rows are cleared before the refill, so repeated emissions replace the list
        // rather than append to it.
        languageAdapter.languages.clear()
        // Elements that are not LanguageModel are dropped, e.g. three models plus a null yield
        // three rows.
        languageAdapter.languages.addAll(list.filterIsInstance<LanguageModel>())
        // The whole list was replaced, so every row is redrawn.
        languageAdapter.notifyDataSetChanged()
    }


    @Inject
    lateinit var sharedPrefs: ControlCenterPrefs
    companion object {
        const val DEFAULT_VALUE = 0
        const val TAG = "onBoardingLanguage"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        // Clearing FLAG_LAYOUT_NO_LIMITS makes the host window lay out inside the system bars
        // again.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // The language load needs the activity and is skipped when the fragment is not attached.
        this.activity?.let { viewModel.getLanguages(it) }
        lifecycleScope.launch { LanguageLaunchCoroutine(this@onBoardingLanguage).launch() }
        // Shows the next button if no ad has arrived to show it by then.
        lifecycleScope.launch { ProgressBarDelayCoroutine(this@onBoardingLanguage).run() }

        // Schedule dialog after 15 seconds
        lifecycleScope.launch {
            // Runs in lifecycleScope, so destroying the fragment within 15 s cancels the wait and
            // the dialog never opens.
            delay(15000) // 15 seconds
            dialog?.show()  // This will show the dialog automatically
        }


    }





    /**
     * Returns the lazily built binding root, ignoring the supplied inflater and container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every later step needs the host activity, so a detached fragment stops here.
        val activity = activity ?: return
        if (activity is MainActivity) {
            activity.postAnalytic("onboarding_language_fragment")
        }

        val context = activity ?: return
        // After 100 ms, swaps the dialog's progress bar for its content, so the content is already
        // visible when the dialog opens. This scope is not tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            withContext(Dispatchers.Main) {
                dialogBinding.progressBar.visibility = View.GONE
                dialogBinding.container.visibility = View.VISIBLE

            }
        }
        if (context is MainActivity) {
            // Create the AlertDialogue.Builder
            val builder = AlertDialog.Builder(context)


            // Set the custom layout for the dialogue
            builder.setView(dialogBinding.root)

            // Create the AlertDialogue object
            dialog = builder.create()
            // Explore is delegated to ClickDispatcher; cancel only closes the dialog and leaves
            // the screen as it is.
            dialogBinding.exploreApp.setOnClickListener(ClickDispatcher(9, this, context))
            dialogBinding.cancel.setOnClickListener { dialog?.dismiss() }
        }


        // Retrieve the locale value from sharedPrefs
        val savedLocale = sharedPrefs.getPreferences().getString("locale", "")!!

        // An empty stored locale means none was saved, so the first element of
        // findDeviceLanguage()'s result becomes the selection.
        if (savedLocale.isEmpty()) {
            // If locale is empty, update the language adapter with the device's language code

            val result = LanguageViewModel.findDeviceLanguage()

            languageAdapter.selectedLanguageCode = result.first
        } else {
            // If locale is not empty, set this locale in the selected position of languageAdapter

            // Update the language adapter with the saved locale and notify the adapter of changes
            languageAdapter.selectedLanguageCode = savedLocale
            // Only when languages have already arrived: the row matching the saved code is written
            // into index 1, replacing that entry; with no match the list is left unchanged.
            if (languageAdapter.languages.isNotEmpty()) {
           val findIdea =     languageAdapter.languages.find { it.languageCode == languageAdapter.selectedLanguageCode }
                findIdea?.let {
                    languageAdapter.languages[1] = it
                }
                languageAdapter.notifyDataSetChanged()
            }
        }
        binding.languageRecyclerView.adapter = languageAdapter
        // An empty callback consumes back presses while the view is alive, so back does nothing on
        // this screen.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        }
        // The single-click guard keeps one tap from running the exit sequence twice: show bars,
        // flag the click, run the initializer, finish.
        binding.nextTvLanguage.setOnSingleClickListener {

            val window = activity.window
            // Restores the status and navigation bars before the activity leaves.
            WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())


            if (activity is MainActivity) {
                val f = activity
                // Marks on MainActivity that the exit came from the next button.
                f.nextBtnClick = true

            }
            // Built with this fragment and 2, then invoked immediately, before the activity
            // finishes.
            LanguageScreenInitializer(this, 2)()

            activity.finishAfterTransition()
        }


        val context1 = context ?: return
        if (context1 is MainActivity) {
            val connectivityManager =
                context1.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

            // Online means the active network has Wi-Fi, cellular or Ethernet transport; with no
            // active network the capabilities are null and the result is false.
            val isConnected =
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
            if (isConnected){
               // Ad type 1 shows a banner, any other value a native ad
               if(app.remote.AppConfig.onboardingAdType == 1){
                   val activity = activity
                   if (activity != null){
                       if (activity is MainActivity){
                           val isAdRemoved = AppConfig.isAdRemoved
                           if (!isAdRemoved){
                               // The banner and native containers are toggled as a pair, so only
                               // one ad area is visible.
                               binding.bannerParentContainer.visibility = View.VISIBLE
                               binding.nativeLayout.parentNativeContainer.visibility = View.GONE

                               binding.adViewContainer.visibility = View.VISIBLE
                               // The loading label appears while the banner request is in flight.
                               binding.tvLoadingAd.visibility = View.VISIBLE





                               val bannerAdManager = BannerAdManager(activity)
                               val listener = OnBoardingLanguageHolder(this)
                               val adUnitID = activity.getString(R.string.admob_banner_onboarding)
                               val frameLayout2 = binding.bannerParentContainer
                               val container2 = binding.adViewContainer
                               // Both containers are passed in, and the outcome is reported to
                               // OnBoardingLanguageHolder, which wraps this fragment.
                               bannerAdManager.loadBannerAd(
                                   context = activity,
                                   adUnitId = adUnitID,
                                   listener = listener,
                                   bannerContainer = frameLayout2,
                                   adContainer = container2
                               )


                           } else{
                               binding.bannerParentContainer.visibility = View.GONE
                           }



                       } else{
                           binding.bannerParentContainer.visibility = View.GONE
                       }
                   }
                }else{
                   binding.bannerParentContainer.visibility = View.GONE
                   binding.nativeLayout.parentNativeContainer.visibility = View.VISIBLE
                   val isAdRemoved = AppConfig.isAdRemoved
                   if (!isAdRemoved){
                       val activity = activity
                       if (activity != null){
                           if (activity is MainActivity){
                               // An already loaded tertiary ad is shown at once: the next button
                               // appears, the progress bar hides, and the ad is styled with the
                               // remote format, CTA size and short flag.
                               NativeAdBinder.tertiaryNativeAd?.let {
                                   binding.nextTvLanguage.visibility = View.VISIBLE
                                   binding.progressBar.visibility = View.GONE

                                   val nativeAd: NativeAd = it
                                   val adView: ConstraintLayout = binding.nativeLayout.parentNativeContainer
                                   val placeholder: FrameLayout = binding.nativeLayout.admobNativeContainer
                                   val adFormat = app.remote.AppConfig.onboardingNativeFormat
                                   val cta: Float = app.remote.AppConfig.nativeCtaSize.toFloat()
                                   val short = app.remote.AppConfig.onboardingNativeShort
                                   val logcategory: String = "onboarding"

                                   NativeAdBinder.populateStyledNativeAd(nativeAd,activity,adView,placeholder,logcategory,cta,adFormat,short)

                               } ?: run {
                                   // While the tertiary ad is still loading, this fragment's
                                   // AdLoadFailureListener takes the shared nativeAdListener slot;
                                   // the quaternary preload below also reports to that slot.
                                   // Otherwise the empty native area is hidden.
                                   if (NativeAdBinder.isTertiaryLoading){
                                       NativeAdBinder.nativeAdListener = AdLoadFailureListener(this@onBoardingLanguage,activity)
                                   }else{
                                       binding.nativeLayout.parentNativeContainer.visibility = View.GONE
                                   }

                               }
                           }
                       }
                   }   else{
                       binding.nativeLayout.parentNativeContainer.visibility = View.GONE
                   }
               }

            }else{
                // Offline, no ad is requested, so the next button is shown straight away.
                binding.progressBar.visibility = View.GONE
                binding.nextTvLanguage.visibility = View.VISIBLE
                binding.bannerParentContainer.visibility = View.GONE
            }
        }
        // The intro preload below runs whether or not the device is online.
        val isAdRemoved = AppConfig.isAdRemoved
        if (activity != null) {
            if (activity is MainActivity && app.remote.AppConfig.preloadIntroNative) {
                val adId = app.remote.AppConfig.introNativeAdUnitId
                if (!isAdRemoved){
                    val quaternaryNativeAd = NativeAdBinder.quaternaryNativeAd
                    // quaternaryLoaded is set before the request and is not cleared in this
                    // fragment, so a request in flight or a failed one is never repeated here.
                    if (quaternaryNativeAd == null && !NativeAdBinder.quaternaryLoaded){
                        Log.i("native_ad_log", "PreLoadNative: Loading Intro Native Ad with ID: $adId")
                        NativeAdBinder.quaternaryLoaded = true

                        val builder = AdLoader.Builder(activity, adId)
                            .forNativeAd(NativeAd.OnNativeAdLoadedListener { ad: NativeAd ->
                                NativeAdBinder.quaternaryNativeAd = ad

                                NativeAdBinder.nativeAdListener?.onAdLoaded()
                            })
                            .withAdListener(object : AdListener() {

                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    val errorMessage = loadAdError.message
                                    Log.e("native_ad_log", "OnBoardingLv: Intro Native failed with code ${loadAdError.code}: $errorMessage")

                                    // The failure is forwarded as a "code: … message:…" string.
                                    NativeAdBinder.nativeAdListener?.onAdFailedToLoad("code: ${loadAdError.code} message:$errorMessage")
                                }

                                override fun onAdImpression() {
                                    super.onAdImpression()
                                    // Impressions and openings are logged as separate analytics
                                    // events.
                                    AnalyticsUtils.logAnalyticsEvent(activity, "onboarding_native_impression")
                                }

                                override fun onAdOpened() {
                                    super.onAdOpened()
                                    AnalyticsUtils.logAnalyticsEvent(activity, "onboarding_native_click")
                                }

                                override fun onAdLoaded() {
                                    super.onAdLoaded()

                                }
                            })
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build()
                            )
                            .build()
                        val requestTime = System.currentTimeMillis()
                        // The request start time is stored in NativeAdBinder.primaryLoadTime just
                        // before loading.
                        NativeAdBinder.primaryLoadTime = requestTime
                        AnalyticsUtils.logAnalyticsEvent(
                            activity,
                            "onboarding_native_ready_to_request"
                        )

                        builder.loadAd(AdRequest.Builder().build())

                    } else {
                        Log.i("native_ad_log", "PreLoadNative: Intro Native ad is already loaded or loading")
                    }

                }else{
                    // With ads removed, a waiting listener is sent a "Purchased" failure so it
                    // stops waiting.
                    NativeAdBinder.nativeAdListener?.onAdFailedToLoad("Purchased")
                }
            }
        }



    }
        }
