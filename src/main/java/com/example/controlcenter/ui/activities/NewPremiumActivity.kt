/*
 * Shows a premium offer screen and controls how it closes. onCreate attaches a lazily built
 * binding, turns app-open ads off, starts the cross-icon reveal and wires the icon and label taps.
 * Back presses go to handleBackPress, which uses the static GeneralControlFragment.premiumSeen
 * flag to either close the screen or show an interstitial. Events are logged through
 * logAnalyticsEvent.
 */
package com.example.controlcenter.ui.activities

import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import app.ads.AdHelper
import app.ads.AppOpenAdManager
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.google.firebase.analytics.FirebaseAnalytics
import app.ui.binding.ConstraintImageTextBinding
import extensions.setOnClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.ControlCenterPrefs
import app.permissions.PremiumAdListener
import app.permissions.CrossIconRevealCoroutine
import app.permissions.InjectableActivity
import app.permissions.PremiumInitAction
import java.util.Locale

class NewPremiumActivity : InjectableActivity(1) {
    /**
     * Built on first use, which is setContentView in onCreate, by invoking PremiumInitAction(this,
     * 0). A result of any other type makes the cast throw.
     */
    val binding: ConstraintImageTextBinding by lazy { PremiumInitAction(this, 0)() as ConstraintImageTextBinding }
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var sharedPrefs: ControlCenterPrefs

    companion object {
        @JvmField var isBackPressed: Boolean = false
        fun handleBackPress(activity: NewPremiumActivity) {
            // The first press while premiumSeen is false closes the screen and sets premiumSeen,
            // so later presses take the interstitial branch while it stays true. sharedPrefs must
            // be assigned by then, or the lateinit read throws.
            if (!GeneralControlFragment.premiumSeen) {
                activity.logAnalyticsEvent("premium_back_pressed")
                AppOpenAdManager.appOpenEnabled = true
                activity.sharedPrefs.markPremiumShown()
                NewPremiumActivity.isBackPressed = true
                GeneralControlFragment.premiumSeen = true
                activity.finish()
            } else {
                AdHelper.showInterstitialAd(
                    activity,
                    activity.getString(R.string.admob_interstitial),
                    false,
                    "premium",
                    PremiumAdListener(activity, 2))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // In this class only the closing branch of handleBackPress turns this back on. onDestroy
        // does not change it.
        AppOpenAdManager.appOpenEnabled=false
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        logAnalyticsEvent("new_premium_activity_on_create")
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        CoroutineScope(Dispatchers.Main).launch { CrossIconRevealCoroutine(this@NewPremiumActivity).reveal() }
        binding.icon.setOnClick(PremiumInitAction(this@NewPremiumActivity,1))
        binding.label.setOnClickListener { finish() }

        onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this@NewPremiumActivity)
        }
    }

    override fun onDestroy() {
        logAnalyticsEvent("new_premium_activity_destroyed")

        super.onDestroy()
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    fun logAnalyticsEvent(message: String) {
        // Locale.ROOT keeps event names independent of the device locale. The bundle holds one
        // entry with the name as both key and value. The else branch fetches the analytics
        // instance when the call comes before onCreate has assigned it.
        val lowercaseMessage = message.lowercase(Locale.ROOT)
        val bundle = Bundle().apply {
            putString(lowercaseMessage, lowercaseMessage)
        }
        if (this::firebaseAnalytics.isInitialized) {
            Log.i("ANAL_TAG", "postAnalytic:$message")
            firebaseAnalytics.a(bundle, lowercaseMessage)
        } else {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.a(bundle, lowercaseMessage)
            Log.i("ANAL_TAG", "postAnalytic: not initialized")
        }
    }


}
