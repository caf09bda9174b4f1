// Cases 0, 2 to 4 and 21 to 28 are lambdas of DataStore, Navigation, WorkManager, the Kotlin runtime
// and kotlinx.serialization merged into this class; they work on those libraries' own (internal)
// classes, hence the suppressed visibility checks.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dynamic.dispatch

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R
import com.example.controlcenter.zentenix.DynamicMessage
import com.example.controlcenter.services.AccService
import com.example.controlcenter.services.MyProjectionService
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.activities.NewPremiumActivity
import com.example.controlcenter.ui.activities.PremiumActivity
import com.example.controlcenter.ui.fragments.home.background.BackgroundFragment
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment
import com.example.controlcenter.ui.fragments.home.orientation.OrientationFragment
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment
import com.example.controlcenter.ui.fragments.home.settings.FeedbackFragment
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment
import com.example.controlcenter.ui.fragments.island.IslandControlsFragment
import com.example.controlcenter.ui.fragments.onboarding.LanguagesFragment
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment
import com.google.android.material.button.MaterialButton
import app.ads.AppOpenAdManager
import app.ads.ConsentManager
import app.config.RemoteConfigSource
import app.zentenix.BluetoothCoroutine
import app.zentenix.BluetoothMessage
import app.zentenix.BluetoothOffsetCoroutine
import app.zentenix.ChargingClickListener
import app.zentenix.ChargingCoroutine
import app.zentenix.ChargingMessage
import app.zentenix.ChargingOffsetCoroutine
import app.zentenix.DeviceSilenceMessage
import app.zentenix.DynamicViewHelper
import app.zentenix.LayoutParamsAnimator
import app.zentenix.MusicCoroutine
import app.zentenix.MusicMessage
import app.zentenix.NavigationCoroutine
import app.zentenix.NavigationMessage
import app.zentenix.NotificationClickListener
import app.zentenix.NotificationCoroutine
import app.zentenix.NotificationMessage
import app.zentenix.NotificationStore
import app.zentenix.SilentCoroutine
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import db.NavigationHelper
import androidx.navigation.fragment.FragmentNavigator
import app.onboarding.AdConsentFormListener
import app.onboarding.DialogDismissListener
import app.onboarding.OnBoardingClickListener
import app.prefs.AppConfig
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import androidx.datastore.core.Final
import androidx.datastore.core.SingleProcessDataStore
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

// One-argument function whose behaviour is chosen by caseId; captured is the object the chosen handler works on.
class DispatchLambda(val captured: Any?, val caseId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Runs the handler chosen by caseId on the argument p1 and returns its result. Unit comes back
     * for the side-effect cases, and a Boolean, String or other value for the rest. Each branch
     * casts both p1 and captured to the types it expects, so a caseId paired with the wrong
     * captured object fails with a ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?): Any? {
        // Case 25 and any caseId above 28 have no branch of their own, so they reach the
        // SerialDescriptor element formatter in the else branch.
        when (caseId) {
            // Routes to the Throwable overload, which for caseId 0 treats captured as a
            // SingleProcessDataStore.
            0 -> { invoke(p1 as Throwable?); return Unit }
            // Predicate over map entries whose values are Views: true when the view's transition
            // name is in the captured collection. A view with no transition name passes null to
            // contains, which is true only if the collection holds null.
            1 -> { val entry = p1 as Map.Entry<*, *>; val names = captured as Collection<*>; return names.contains(ViewCompat.getTransitionName(entry.value as View)) }
            // Predicate that is true when key is not an argument name of the captured deep link.
            // The names are gathered from fragment args, every query parameter's argument list and
            // path args.
            2 -> {
                val key = p1 as String
                val pattern = captured as NavDeepLink
                val pathArgs = pattern.pathArgs
                val queryArgNames = ArrayList<String>()
                // Each query parameter can declare several argument names, so all of them are
                // flattened into one list.
                for (param in pattern.queryArgsMap.values) {
                    queryArgNames.addAll(param.arguments)
                }
                val argNames = queryArgNames + pathArgs
                // Example: path args [id], a query parameter with argument [q] and no fragment
                // args. Key "id" gives false, and key "page" gives true.
                return !(pattern.fragArgs + argNames).contains(key)
            }
            // Hands the back-stack entry to the navigator's fragmentViewObserver function and
            // returns whatever that function returns.
            3 -> { val entry = p1 as NavBackStackEntry; val navigator = captured as FragmentNavigator; return (navigator.fragmentViewObserver as (NavBackStackEntry) -> Any?).invoke(entry) }
            // caseId is 4 here, so the Throwable overload takes its else branch and treats
            // captured as a JobListenableFuture.
            4 -> { invoke(p1 as Throwable?); return Unit }
            // Copies remote config values into AppConfig, then, if a listener is registered,
            // starts the consent flow. The AppConfig fields are all written before consent is
            // requested, so code that runs after consent sees the new values.
            5 -> {
                val config = captured as RemoteConfigSource
                // toInt throws NumberFormatException when the remote string is empty or not an
                // integer. That stops the rest of this branch, and the consent request is never
                // reached.
                AppConfig.interstitialCapping = config.stringValue("interstitial_capping").toInt()
                AppConfig.homeBannerAd = config.stringValue("home_banner_ad").toInt()
                AppConfig.ctaRoundPercent = config.numberValue("cta_round_percent")
                // The returned value is not stored.
                config.numberValue("onboarding_cta_round_percent")
                AppConfig.showNativeAd = config.stringValue("show_native_ad").toInt()
                AppConfig.ctaBgColor = config.stringValue("cta_bg_color")
                config.stringValue("onboarding_cta_bg_color")
                AppConfig.ctaTextColor = config.stringValue("cta_text_color")
                AppConfig.showOnboardingLanguage = config.booleanValue("show_onboarding_language")
                AppConfig.showPremiumScreen = config.booleanValue("show_premium_screen")
                config.booleanValue("show_onboarding_banner_ad")
                config.stringValue("onboarding_banner_ad_id")
                config.booleanValue("onboarding_native_ad_new_id")
                AppConfig.threeDayTrial = config.booleanValue("three_day_trial")
                AppConfig.showNewPremium = config.booleanValue("show_new_premium")
                AppConfig.newFlow = config.booleanValue("new_flow")
                config.booleanValue("show_language_native")
                AppConfig.showOnboardingFullScreenNativeAd = config.booleanValue("show_onboarding_full_screen_native_ad")
                AppConfig.showOnboardingSecondFullScreenNativeAd = config.booleanValue("show_onboarding_second_full_screen_native_ad")
                AppConfig.showIntroNativeAd = config.booleanValue("show_intro_native_ad")
                AppConfig.obLanguageNativeAdId = config.stringValue("ob_language_native_ad_id")
                AppConfig.obIntroNativeAdId = config.stringValue("ob_intro_native_ad_id")
                AppConfig.obFullScreenNativeAdId = config.stringValue("ob_full_screen_native_ad_id")
                AppConfig.obSecondFullScreenNativeAdId = config.stringValue("ob_second_full_screen_native_ad_id")
                AppConfig.obLangScreenAdsFlow = config.stringValue("ob_lang_screen_ads_flow").toInt()
                AppConfig.showSkipButton = config.booleanValue("show_skip_button")
                // When no listener is registered, the values are stored and nothing else happens.
                val listener = AppConfig.configListener
                if (listener != null) {
                    val fragment = listener.splashFragment
                    // Turns the splash progress bar from indeterminate to determinate before the
                    // consent request starts.
                    fragment.binding.progress.isIndeterminate = false
                    val context = listener.activity
                    // The same activity serves as the ConsentManager's context and as the form's
                    // host, and AdConsentFormListener receives the splash fragment along with it.
                    ConsentManager(context).requestConsent(context, AdConsentFormListener(fragment, context))
                }
                return Unit
            }
            // Routes one incoming DynamicMessage by its runtime type to the island view that shows
            // it. A message that matches none of the type checks is ignored, and every path ends
            // by returning Unit.
            6 -> {
                val message = p1 as DynamicMessage
                val service = captured as AccService
                val current = viewHelperOf(service)
                // A helper that exists but reports canShow() false halts all message types. A
                // helper that is not initialised yet gives null here and falls through, but each
                // type branch checks it again and then does nothing.
                if (current != null && !current.canShow()) {
                    Log.d(service.logTag, "onServiceConnected: halting the process of consumption")
                } else if (message is BluetoothMessage) {
                    Log.d("CHANNELS", "onServiceConnected: dynamic message is bluetooth message")
                    val active = viewHelperOf(service)
                    if (active != null && active.canShow()) {
                        val helper = service.dynamicViewHelper
                        if (!DynamicViewHelper.isBlocked) {
                            // The stub is looked up on every message. After its first inflation it
                            // is no longer in the hierarchy and returns null, which is why the
                            // inflated view is kept in helper.bluetoothView and only made visible
                            // again later.
                            val stub = helper.islandView?.findViewById<ViewStub>(R.id.bluetooth_view_stub)
                            val bluetoothView = helper.bluetoothView
                            if (bluetoothView == null) {
                                helper.bluetoothView = stub?.inflate()
                                Log.d("DynamicViewHelper", "ViewStub inflated")
                            } else {
                                bluetoothView.visibility = View.VISIBLE
                                Log.d("DynamicViewHelper", "ViewStub already inflated")
                            }
                            val card = helper.bluetoothView?.findViewById<ConstraintLayout>(R.id.bluetooth_view)
                            val settings = helper.settings
                            // cornerStyle 0 selects the plain black card and 1 the curved one. Any
                            // other value leaves the card's current background unchanged.
                            val cornerStyle = settings.cornerStyle()
                            if (cornerStyle != 0) {
                                if (cornerStyle == 1 && card != null) {
                                    card.setBackgroundResource(R.drawable.curved_black_bg_card_dynamic)
                                }
                            } else if (card != null) {
                                card.setBackgroundResource(R.drawable.black_bg_card_dynamic)
                            }
                            // The previous bluetooth job is cancelled before its reference is
                            // replaced, so a new message does not leave the old animation running
                            // without a handle.
                            helper.bluetoothJob?.cancel(null)
                            val offset = settings.verticalOffset()
                            // Offsets within 70..120 in either direction use the second coroutine
                            if (offset !in 70..120 && offset !in -120..-70) {
                                helper.bluetoothJob = CoroutineScope(Dispatchers.Main).launch(block = BluetoothCoroutine(helper, message, null))
                            } else {
                                helper.bluetoothJob = CoroutineScope(Dispatchers.Main).launch(block = BluetoothOffsetCoroutine(helper, message, null))
                            }
                        }
                        // showBluetooth runs even when isBlocked skipped the inflation and
                        // coroutine above.
                        service.dynamicViewHelper.showBluetooth(message)
                    }
                } else if (message is ChargingMessage) {
                    Log.d("CHANNELS", "onServiceConnected: dynamic message is charging message")
                    // While MyProjectionService has an instance, charging messages are dropped
                    // entirely, and lastChargingMessage keeps its older value.
                    if (MyProjectionService.instance != null) {
                        Log.i("DYNAMIC_SERVICE_TAG", "updateChargingView: Service is runnning return")
                    } else {
                        val active = viewHelperOf(service)
                        if (active != null && active.canShow()) {
                            // The message is recorded before the isBlocked check, so it is stored
                            // even when the view is not updated.
                            service.lastChargingMessage = message
                            val helper = service.dynamicViewHelper
                            if (!DynamicViewHelper.isBlocked) {
                                val stub = helper.islandView?.findViewById<ViewStub>(R.id.charging_view_stub)
                                val chargingView = helper.chargingView
                                if (chargingView == null) {
                                    helper.chargingView = stub?.inflate()
                                    Log.d("DynamicViewHelper", "ViewStub inflated")
                                } else {
                                    chargingView.visibility = View.VISIBLE
                                    Log.d("DynamicViewHelper", "ViewStub already inflated")
                                }
                                val card = helper.chargingView?.findViewById<ConstraintLayout>(R.id.charging_view)
                                val settings = helper.settings
                                val cornerStyle = settings.cornerStyle()
                                if (cornerStyle != 0) {
                                    if (cornerStyle == 1 && card != null) {
                                        card.setBackgroundResource(R.drawable.curved_black_bg_card_dynamic)
                                    }
                                } else if (card != null) {
                                    card.setBackgroundResource(R.drawable.black_bg_card_dynamic)
                                }
                                helper.chargingJob?.cancel(null)
                                // A new ChargingClickListener is set on every message and replaces
                                // the previous one.
                                helper.chargingView?.setOnClickListener(ChargingClickListener(helper, 0))
                                val offset = settings.verticalOffset()
                                // Example: offset 95 lies in 70..120 and -110 lies in -120..-70,
                                // so both launch ChargingOffsetCoroutine. Offsets 0 or 150 launch
                                // ChargingCoroutine.
                                if (offset !in 70..120 && offset !in -120..-70) {
                                    helper.chargingJob = CoroutineScope(Dispatchers.Main).launch(block = ChargingCoroutine(helper, message, null))
                                } else {
                                    helper.chargingJob = CoroutineScope(Dispatchers.Main).launch(block = ChargingOffsetCoroutine(helper, message, null))
                                }
                            }
                        }
                    }
                } else if (message is MusicMessage) {
                    Log.d("CHANNELS", "onServiceConnected: dynamic message is music message")
                    val active = viewHelperOf(service)
                    if (active != null && active.canShow()) {
                        // A playing track either updates a visible music view in place or shows
                        // it. A stopped track collapses the island back to its resting size.
                        if (message.isPlaying) {
                            val helper = service.dynamicViewHelper
                            // With the music view already visible, only its contents are
                            // refreshed, and no new coroutine is launched.
                            if (helper.musicView?.visibility == View.VISIBLE) {
                                Log.d(service.logTag, "onServiceConnected: updating music view items")
                                Log.i("MY_MUSIC_TAG", "startFlowsConsumption:inside if block dynamicMessage is $message")
                                service.dynamicViewHelper.updateMusic(message)
                                AccService.lastMusicMessage = message
                            } else {
                                Log.d("MY_MUSIC_TAG_ACC_TAG", "onServiceConnected: updating music view")
                                Log.i("MY_MUSIC_TAG_ACC_TAG", "startFlowsConsumption:inside else block dynamicMessage is $message")
                                val musicHelper = service.dynamicViewHelper
                                if (!DynamicViewHelper.isBlocked) {
                                    val stub = musicHelper.islandView?.findViewById<ViewStub>(R.id.music_view_stub)
                                    val musicView = musicHelper.musicView
                                    if (musicView == null) {
                                        musicHelper.musicView = stub?.inflate()
                                        Log.d("DynamicViewHelper", "ViewStub inflated")
                                    } else {
                                        musicView.visibility = View.VISIBLE
                                        Log.d("DynamicViewHelper", "ViewStub already inflated")
                                    }
                                    val card = musicHelper.musicView?.findViewById<ConstraintLayout>(R.id.music_view)
                                    val cornerStyle = musicHelper.settings.cornerStyle()
                                    if (cornerStyle != 0) {
                                        if (cornerStyle == 1 && card != null) {
                                            card.setBackgroundResource(R.drawable.curved_black_bg_card_dynamic)
                                        }
                                    } else if (card != null) {
                                        card.setBackgroundResource(R.drawable.black_bg_card_dynamic)
                                    }
                                    // This launch is not kept in helper.musicJob.
                                    CoroutineScope(Dispatchers.Main).launch(block = MusicCoroutine(musicHelper, message, null))
                                }
                                // lastMusicMessage is updated even when isBlocked skipped showing
                                // the view.
                                AccService.lastMusicMessage = message
                            }
                        } else {
                            Log.d(service.logTag, "onServiceConnected: removing music view")
                            val helper = service.dynamicViewHelper
                            val musicView = helper.musicView
                            // Collapsing happens only when the music view exists and is not
                            // already GONE, so repeated stop messages do nothing.
                            if (musicView != null && musicView.visibility != View.GONE) {
                                // The running flags are reset only when a music job is still
                                // active.
                                if (helper.musicJob?.isActive == true) {
                                    DynamicViewHelper.isMusicRunning = false
                                    helper.musicShown = false
                                    helper.musicJob?.cancel(null)
                                }
                                val params = helper.layoutParams
                                // Animates the island's width from its current layout width to
                                // collapsedWidth over 250 ms. LayoutParamsAnimator mode 2 handles
                                // width, and mode 3, used below, handles height.
                                val widthAnimator = ValueAnimator.ofInt(params.width, helper.collapsedWidth)
                                widthAnimator.duration = 250L
                                widthAnimator.addUpdateListener(LayoutParamsAnimator(helper, 2))
                                // isBlocked is cleared and the music view hidden before the
                                // animations start.
                                DynamicViewHelper.isBlocked = false
                                helper.musicView?.visibility = View.GONE
                                widthAnimator.start()
                                val heightAnimator = ValueAnimator.ofInt(params.height, helper.collapsedHeight)
                                heightAnimator.duration = 250L
                                heightAnimator.addUpdateListener(LayoutParamsAnimator(helper, 3))
                                heightAnimator.start()
                            }
                        }
                    }
                } else if (message is NotificationMessage) {
                    Log.d("CHANNELS", "onServiceConnected: dynamic message is notification message")
                    val active = viewHelperOf(service)
                    if (active != null && active.canShow()) {
                        Log.d("CHANNELS", "onServiceConnected: inflating notification view")
                        Log.d("CHANNELS", "onServiceConnected: inside notification message, dynamic message is $message")
                        val title = message.title
                        val text = message.text
                        // A notification with both title and text empty is dropped without any
                        // log.
                        if (title.length != 0 || text.length != 0) {
                            if (message.packageName != "com.android.systemui") {
                                // Matched case-insensitively. For example, the title "connected to
                                // vpn" contains "VPN" and is skipped.
                                val ignoredTitles = listOf("USB debugging", "VPN", "Connected to VPN")
                                val isIgnored = ignoredTitles.any { title.contains(it, true) }
                                // The checks after the ignore list are case-sensitive. "USB
                                // tethering" is skipped because it contains "USB", while "usb
                                // tethering" passes, since no ignored phrase matches it either.
                                if (!isIgnored && !title.contains("USB debugging", false)
                                        && !title.contains("USB", false) && !text.contains("USB debugging", false)
                                        && !title.contains("USB file transfer turned on", false)) {
                                    // The message is stored before the isBlocked check, so it is
                                    // recorded even when the view is not updated.
                                    service.lastNotificationMessage = message
                                    val helper = service.dynamicViewHelper
                                    Log.d("DynamicViewHelper", "updateNotificationView: data is : $message")
                                    // The pending collection is read once here and passed to the
                                    // coroutine. The same object decides the size check below.
                                    val pending = NotificationStore.pending
                                    if (!DynamicViewHelper.isBlocked) {
                                        val stub = helper.islandView?.findViewById<ViewStub>(R.id.notification_view_stub)
                                        val notificationView = helper.notificationView
                                        if (notificationView == null) {
                                            helper.notificationView = stub?.inflate()
                                            Log.d("DynamicViewHelper", "ViewStub inflated")
                                        } else {
                                            notificationView.visibility = View.VISIBLE
                                            Log.d("DynamicViewHelper", "ViewStub already inflated")
                                        }
                                        val card = helper.notificationView?.findViewById<ConstraintLayout>(R.id.notification_view)
                                        val cornerStyle = helper.settings.cornerStyle()
                                        if (cornerStyle != 0) {
                                            if (cornerStyle == 1 && card != null) {
                                                card.setBackgroundResource(R.drawable.curved_black_bg_card_dynamic)
                                            }
                                        } else if (card != null) {
                                            card.setBackgroundResource(R.drawable.black_bg_card_dynamic)
                                        }
                                        helper.notificationJob?.cancel(null)
                                        // Replaces any earlier click listener on the notification
                                        // view.
                                        helper.notificationView?.setOnClickListener(NotificationClickListener(0))
                                        helper.notificationJob = CoroutineScope(Dispatchers.Main).launch(block = NotificationCoroutine(helper, message, pending, null))
                                    }
                                    val clickHelper = service.dynamicViewHelper
                                    // The condition holds only when exactly one item is pending.
                                    // Then a one-shot pre-draw listener is added to the parent
                                    // layout, so the HelperRunnable runs just before that layout
                                    // next draws.
                                    if (!pending.isEmpty() && pending.size == 1) {
                                        val layout = clickHelper.islandView?.findViewById<ConstraintLayout>(R.id.parent_view)
                                        if (layout != null) {
                                            OneShotPreDrawListener.add(layout, HelperRunnable(clickHelper, 6))
                                        }
                                        return Unit
                                    }
                                    // Every size other than one, including empty, logs this line
                                    // and returns without the pre-draw listener.
                                    Log.i("MY_IMAGE_TAG", "handleNotificationListener:Image is visible perform click not done")
                                    return Unit
                                }
                            }
                            // Reached for system UI notifications and for titles or texts removed
                            // by the filters above.
                            Log.i("ACC_SERVICE_TAG", "startConsumingMessage: Skipping Charging/USB Debugging/VPN notification")
                        }
                    }
                } else if (message is DeviceSilenceMessage) {
                    Log.d("CHANNELS", "onServiceConnected: dynamic message is silent message")
                    val active = viewHelperOf(service)
                    if (active != null && active.canShow()) {
                        Log.d("CHANNELS", "startFlowsConsumption: updating silent view")
                        val helper = service.dynamicViewHelper
                        if (!DynamicViewHelper.isBlocked) {
                            val stub = helper.islandView?.findViewById<ViewStub>(R.id.silent_view_stub)
                            val silentView = helper.silentView
                            if (silentView == null) {
                                helper.silentView = stub?.inflate()
                                Log.d("DynamicViewHelper", "ViewStub inflated")
                            } else {
                                silentView.visibility = View.VISIBLE
                                Log.d("DynamicViewHelper", "ViewStub already inflated")
                            }
                            val inflatedSilentView = helper.silentView
                            if (inflatedSilentView != null) {
                                // Each silent message resets the button to "Unmute" and enables
                                // it, in case it was changed earlier.
                                val button = inflatedSilentView.findViewById<MaterialButton>(R.id.unmute_btn)
                                if (button != null) {
                                    button.text = "Unmute"
                                    button.isEnabled = true
                                }
                            }
                            val silentText = helper.silentView?.findViewById<TextView>(R.id.silent_on_tv)
                            if (silentText != null) {
                                // The status label is set to "On" each time a silent message
                                // arrives.
                                silentText.text = "On"
                            }
                            val card = helper.silentView?.findViewById<ConstraintLayout>(R.id.silent_view)
                            val cornerStyle = helper.settings.cornerStyle()
                            if (cornerStyle != 0) {
                                if (cornerStyle == 1 && card != null) {
                                    card.setBackgroundResource(R.drawable.curved_black_bg_card_dynamic)
                                }
                            } else if (card != null) {
                                card.setBackgroundResource(R.drawable.black_bg_card_dynamic)
                            }
                            CoroutineScope(Dispatchers.Main).launch(block = SilentCoroutine(helper, null))
                        }
                    }
                } else if (message is NavigationMessage) {
                    Log.d("CHANNELS", "onServiceConnected: dynamic message is navigation message$message")
                    val active = viewHelperOf(service)
                    if (active != null && active.canShow()) {
                        // A visible navigation notification either updates or shows the navigation
                        // view. Otherwise the island collapses.
                        if (message.isNotificationVisible) {
                            Log.d("", "startFlowsConsumption: 1")
                            val helper = service.dynamicViewHelper
                            // With the navigation view already visible, only its contents are
                            // refreshed, and no new coroutine is launched.
                            if (helper.navigationView?.visibility == View.VISIBLE) {
                                service.dynamicViewHelper.updateNavigation(message)
                                AccService.lastNavigationMessage = message
                            } else {
                                Log.d("CHECK_NAV_FLOW", "startFlowsConsumption: 2")
                                val navigationHelper = service.dynamicViewHelper
                                if (!DynamicViewHelper.isBlocked) {
                                    val stub = navigationHelper.islandView?.findViewById<ViewStub>(R.id.navigation_view_stub)
                                    val navigationView = navigationHelper.navigationView
                                    if (navigationView == null) {
                                        navigationHelper.navigationView = stub?.inflate()
                                        Log.d("DynamicViewHelper", "ViewStub inflated")
                                    } else {
                                        navigationView.visibility = View.VISIBLE
                                        Log.d("DynamicViewHelper", "ViewStub already inflated")
                                    }
                                    val card = navigationHelper.navigationView?.findViewById<ConstraintLayout>(R.id.navigation_view)
                                    val cornerStyle = navigationHelper.settings.cornerStyle()
                                    if (cornerStyle != 0) {
                                        if (cornerStyle == 1 && card != null) {
                                            card.setBackgroundResource(R.drawable.curved_black_bg_card_dynamic)
                                        }
                                    } else if (card != null) {
                                        card.setBackgroundResource(R.drawable.black_bg_card_dynamic)
                                    }
                                    // The view is bound to the message before the coroutine
                                    // starts.
                                    navigationHelper.bindNavigation(message)
                                    CoroutineScope(Dispatchers.Main).launch(block = NavigationCoroutine(navigationHelper, message, null))
                                }
                                // lastNavigationMessage is updated even when isBlocked skipped
                                // showing the view.
                                AccService.lastNavigationMessage = message
                            }
                        } else {
                            Log.d("CHECK_NAV_FLOW", "startFlowsConsumption: 3")
                            val helper = service.dynamicViewHelper
                            // Unlike the music case, this collapse depends only on the view having
                            // been inflated, not on its visibility. It therefore also runs when
                            // the view is already GONE.
                            if (helper.navigationView != null) {
                                helper.navigationJob?.cancel(null)
                                val params = helper.layoutParams
                                val widthAnimator = ValueAnimator.ofInt(params.width, helper.collapsedWidth)
                                widthAnimator.duration = 250L
                                // LayoutParamsAnimator mode 0 drives width and mode 1 drives
                                // height here. The music collapse uses modes 2 and 3 instead.
                                widthAnimator.addUpdateListener(LayoutParamsAnimator(helper, 0))
                                DynamicViewHelper.isBlocked = false
                                helper.navigationShown = false
                                helper.navigationView?.visibility = View.GONE
                                widthAnimator.start()
                                val heightAnimator = ValueAnimator.ofInt(params.height, helper.collapsedHeight)
                                heightAnimator.duration = 250L
                                heightAnimator.addUpdateListener(LayoutParamsAnimator(helper, 1))
                                heightAnimator.start()
                            }
                        }
                    }
                }
                // All message types, including skipped ones, end here with Unit, except the
                // notification paths that return early above.
                return Unit
            }
            // Back-press cases 7 to 20. In handleBackPress every caseId not listed falls to the
            // ValnoNiaFragment branch.
            7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> { handleBackPress(p1 as OnBackPressedCallback?); return Unit }
            // Renders one element of the captured collection for its toString. An element that is
            // the collection itself prints as "(this Collection)", which prevents endless
            // recursion.
            21 -> { return if (p1 === (captured as AbstractCollection<*>)) "(this Collection)" else p1.toString() }
            // Appends each string it receives to the captured list.
            22 -> { val s = p1 as String; val items = captured as ArrayList<String>; items.add(s); return Unit }
            // Renders a type projection as text. A star projection has no variance and gives "*",
            // and the ordinals 0, 1 and 2 map to invariant, in and out.
            23 -> {
                val projection = p1 as kotlin.reflect.KTypeProjection
                captured as kotlin.jvm.internal.TypeReference
                val variance = projection.variance ?: return "*"
                val type = projection.type
                // A TypeReference renders through asString(true). Any other type uses its
                // toString.
                var text = (type as? kotlin.jvm.internal.TypeReference)?.asString(true) ?: type.toString()
                when (variance.ordinal) {
                    0 -> {}
                    // Example: variance IN over a type rendered as "T" gives "in T", and OUT gives
                    // "out T".
                    1 -> text = "in " + text
                    2 -> text = "out " + text
                    else -> throw NoWhenBranchMatchedException()
                }
                return text
            }
            // Ignores p1 and returns the captured function's result.
            24 -> return (captured as Function0<*>).invoke()
            // IntRange is inclusive. For example, 2..4 on "abcdef" gives "cde".
            26 -> { val range = p1 as IntRange; return (captured as CharSequence).substring(range) }
            27, 28 -> { configureDescriptor(p1 as ClassSerialDescriptorBuilder); return Unit }
            else -> {
                // Formats one descriptor element as "name: serialName". For example, index 0 of a
                // class whose first element is an Int named id gives "id: kotlin.Int".
                val index = (p1 as Number).toInt()
                val descriptor = captured as SerialDescriptor
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
        }
    }

    /**
     * Completion handler: caseId 0 works on a SingleProcessDataStore, and every other caseId on the
     * captured operation.
     */
    fun invoke(p1: Throwable?) {
        when (caseId) {
            0 -> {
                // On failure, the store's downstream flow is set to Final carrying the error.
                // Normal completion skips this.
                if (p1 != null) { (captured as SingleProcessDataStore<Any?>).downstreamFlow.value = Final(p1) }
                val panel = captured as SingleProcessDataStore<*>
                // On both success and failure, the store's file path is removed from the shared
                // activeFiles set. The lock makes the removal exclusive with any other code that
                // synchronizes on the same lock.
                synchronized(SingleProcessDataStore.activeFilesLock) { SingleProcessDataStore.activeFiles.remove(panel.file.absolutePath) }
            }
            else -> {
                val operation = captured as androidx.work.JobListenableFuture<*>
                if (p1 == null) {
                    // Normal completion requires that the underlying future is already done, and
                    // throws IllegalArgumentException if it is not.
                    require(operation.underlying.isDone)
                } else if (p1 is CancellationException) {
                    // Cancellation is passed on as cancel(true), which lets the underlying work be
                    // interrupted.
                    operation.underlying.cancel(true)
                } else {
                    // Other failures are stored with the wrapped cause unwrapped when one exists,
                    // so the future's error is the underlying exception.
                    operation.underlying.setException(p1.cause ?: p1)
                }
            }
        }
    }

    /**
     * Runs the back-press action for the screen held in captured. The callback argument is not
     * read by any branch.
     */
    fun handleBackPress(callback: OnBackPressedCallback?) {
        when (caseId) {
            // The premium screens' own back handling: the first press closes the screen, later
            // presses go through the interstitial.
            7 -> NewPremiumActivity.handleBackPress(captured as NewPremiumActivity)
            8 -> PremiumActivity.handleBackPress(captured as PremiumActivity)
            // Pops back to generalControlFragment, keeping that destination on the stack. The four
            // pending flags are cleared only when the pop does not throw.
            9 -> {
                val fragment = captured as BackgroundFragment
                // Any exception from finding the controller or popping is printed and swallowed,
                // so a failed pop leaves the back press with no effect.
                try {
                    NavigationHelper.findNavController(fragment).popBackStack(R.id.generalControlFragment, false)
                    BackgroundFragment.pendingBackground = false
                    BackgroundFragment.pendingImage = false
                    BackgroundFragment.pendingPreview = false
                    BackgroundFragment.pendingApply = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            10 -> { val fragment = captured as CustomControlFragment; try { NavigationHelper.findNavController(fragment).popBackStack(R.id.generalControlFragment, false) } catch (e: Exception) { e.printStackTrace() } }
            11 -> { val fragment = captured as OrientationFragment; try { NavigationHelper.findNavController(fragment).popBackStack(R.id.generalControlFragment, false) } catch (e: Exception) { e.printStackTrace() } }
            // The fragment's own handleBack decides what happens.
            12 -> { val fragment = captured as VideoRecordingFragment; fragment.handleBack() }
            // Moves up one level instead of popping to a fixed destination, and logs and swallows
            // exceptions.
            13 -> { val fragment = captured as FeedbackFragment; try { NavigationHelper.findNavController(fragment).navigateUp() } catch (e: Exception) { e.printStackTrace() } }
            14 -> { val fragment = captured as SettingsFragment; fragment.handleBack() }
            15 -> { val fragment = captured as IslandControlsFragment; fragment.handleBack() }
            16 -> {
                val fragment = captured as LanguagesFragment
                // Acts only when the current destination is languagesFragment and the entry
                // beneath it is settingsFragment. In any other position the back press does
                // nothing here.
                val destination = NavigationHelper.findNavController(fragment).currentDestination
                if (destination != null && destination.id == R.id.languagesFragment) {
                    val entry = NavigationHelper.findNavController(fragment).previousBackStackEntry
                    val previous = entry?.destination
                    if (previous != null && previous.id == R.id.settingsFragment) {
                        NavigationHelper.findNavController(fragment).popBackStack(R.id.settingsFragment, false)
                    }
                }
            }
            // Finishes the hosting activity. A fragment that is not attached has no activity, and
            // nothing happens.
            17 -> { val fragment = captured as SplashFragment; fragment.activity?.finish() }
            18 -> {
                val fragment = captured as onBoardingFragment
                // A second back press while the exit dialog is showing closes it instead of
                // opening it again.
                if (fragment.exitDialog.isShowing) {
                    fragment.exitDialog.dismiss()
                } else {
                    val activity = fragment.activity
                    // The exit dialog is shown only when the host is MainActivity.
                    if (activity != null && activity is MainActivity) {
                        // ColorDrawable(0) is fully transparent, which lets the dialog's own
                        // layout supply the visible background.
                        fragment.exitDialog.window?.setBackgroundDrawable(ColorDrawable(0))
                        fragment.exitDialog.setCancelable(true)
                        fragment.exitDialog.show()
                        // The listener is attached again on every show, and each show replaces the
                        // previous one.
                        fragment.exitDialog.setOnDismissListener(DialogDismissListener(fragment, 0))
                    }
                }
            }
            // Pops back to jalveVioFragment only while widgetWeatherFragment is the current
            // destination.
            19 -> { val fragment = captured as WidgetWeatherFragment; val destination = NavigationHelper.findNavController(fragment).currentDestination; if (destination != null && destination.id == R.id.widgetWeatherFragment) { NavigationHelper.findNavController(fragment).popBackStack(R.id.jalveVioFragment, false) } }
            else -> { val fragment = captured as ValnoNiaFragment; val destination = NavigationHelper.findNavController(fragment).currentDestination; if (destination != null && destination.id == R.id.valnoNiaFragment) { NavigationHelper.findNavController(fragment).popBackStack(R.id.jalveVioFragment, false) } }
        }
    }

    /**
     * Fills a class descriptor builder for a contextual or polymorphic serializer, depending on
     * caseId.
     */
    fun configureDescriptor(builder: ClassSerialDescriptorBuilder) {
        when (caseId) {
            27 -> {
                // Copies the fallback serializer's descriptor annotations. When there is no
                // fallback serializer, the list is empty.
                val serializer = (captured as ContextualSerializer<*>).fallbackSerializer
                val annotations = serializer?.descriptor?.annotations
                builder.annotations = annotations ?: emptyList()
            }
            else -> {
                // The element order is fixed: index 0 is the "type" string and index 1 is the
                // "value". For a base class Shape, the value's serial name is
                // "kotlinx.serialization.Polymorphic<Shape>".
                builder.element("type", String.serializer().descriptor)
                val serializer = captured as PolymorphicSerializer<*>
                builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">", SerialKind.CONTEXTUAL))
                // The builder takes the serializer's own annotation list, not an empty one.
                builder.annotations = serializer._annotations
            }
        }
    }

    // dynamicViewHelper is lateinit; null stands for "not set yet"
    private fun viewHelperOf(service: AccService): DynamicViewHelper? =
        try { service.dynamicViewHelper } catch (e: UninitializedPropertyAccessException) { null }
}
