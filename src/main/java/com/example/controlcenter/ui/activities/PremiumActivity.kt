/*
 * Shows the subscription offer with its terms line and yearly price. onCreate fetches analytics,
 * draws edge to edge, attaches the lazily inflated binding and turns app-open ads off; onDestroy
 * turns them back on. It also routes back presses to handleBackPress and starts the cross-icon
 * reveal on the main thread. It then builds the terms text with an italic tappable span, picks the
 * price line by AppConfig.threeDayTrialEnabled, and wires the cross icon, premium icon and
 * purchase button. Analytics go through logAnalyticsEvent, as in NewPremiumActivity.
 */
package com.example.controlcenter.ui.activities

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import app.ads.AdHelper
import app.ads.AppOpenAdManager
import billing.BillingPrices
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppConfig
import app.ui.binding.PremiumBinding
import extensions.setOnClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.ControlCenterPrefs
import pricing.PriceFormatter
import app.permissions.PremiumAdListener
import app.permissions.CrossIconRevealCoroutine
import app.permissions.InjectableActivity
import screens.PremiumScreenAction
import screens.TermsClickableSpan
import java.util.Locale

class PremiumActivity : InjectableActivity(2) {
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var sharedPrefs: ControlCenterPrefs
    val binding: PremiumBinding by lazy { PremiumBinding.inflate(layoutInflater) }

    companion object {
        @JvmField var isBackPressed: Boolean = false

        // Same rule as NewPremiumActivity: the first press while premiumSeen is false closes the
        // screen, and later presses show the interstitial. isBackPressed here is separate from
        // NewPremiumActivity.isBackPressed, but premiumSeen is shared.
        fun handleBackPress(activity: PremiumActivity) {
            if (!GeneralControlFragment.premiumSeen) {
                activity.logAnalyticsEvent("premium_back_pressed")
                AppOpenAdManager.appOpenEnabled = true
                activity.sharedPrefs.markPremiumShown()
                isBackPressed = true
                GeneralControlFragment.premiumSeen = true
                activity.finish()
            } else {
                AdHelper.showInterstitialAd(
                    activity,
                    activity.getString(R.string.admob_interstitial),
                    false,
                    "premium",
                    PremiumAdListener(activity, 0))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched first so that events logged later in onCreate take the initialized branch of
        // logAnalyticsEvent.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        enableEdgeToEdge()
        setContentView(binding.root)
        AppOpenAdManager.appOpenEnabled = false
        onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this@PremiumActivity)
        }
        CoroutineScope(Dispatchers.Main).launch { CrossIconRevealCoroutine(this@PremiumActivity).reveal() }
        // Setup TextView to handle clicks
        val spannableString = SpannableStringBuilder()
        spannableString.append(getString(R.string.by_continuing_you_agree_to_our)).append(" ")

// Clickable part
        val clickableText = getString(R.string.terms_and_privacy_policies)
        val clickableSpan = TermsClickableSpan(binding.premiumPrivacyTv)
        // startIndex is taken after the prefix and its space, and both spans run to the length
        // after the link text and its space, so the trailing space is styled too. If the prefix
        // were 30 characters and the link text 15, the spans would cover 31 to 47.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the auto-renew text appended next from joining either
        // span.
        val startIndex = spannableString.length
        spannableString.append(clickableText).append(" ")
        spannableString.setSpan(clickableSpan, startIndex, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val italicSpan = StyleSpan(Typeface.ITALIC)
        spannableString.setSpan(italicSpan, startIndex, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

// Append rest of the text
        spannableString.append(getString(R.string.subscription_will_auto_renew_cancel_anytime))

        binding.premiumPrivacyTv.apply {
            text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // A TextView with marquee ellipsizing scrolls only while it is selected or focused, so all
        // three are marked selected.
        binding.marqueeCaption.isSelected = true
        binding.marqueeSubtitle.isSelected = true
        binding.marqueeTitle.isSelected = true
        if (AppConfig.threeDayTrialEnabled) {
            // PriceFormatter.yearlyPrice is called twice, once for the log and once for the
            // displayed text.
            Log.i("BILLING_TAG", "init: ${PriceFormatter.yearlyPrice(this)}")
            val price = PriceFormatter.yearlyPrice(this) + "/" + getString(R.string.year_after_free_3_day_trial)
            binding.priceText.text = price
        } else {
            binding.priceText.text = StringBuilder().apply {
                val prefs =
                    createDeviceProtectedStorageContext().getSharedPreferences(
                        "billing_preferences",
                        Context.MODE_PRIVATE
                    )

                // findPrice may return null. In that case the fixed fallback is used, giving "$
                // 17.95/" followed by the seven-day trial text.
                val controlYearly = BillingPrices.findPrice("control-yearly", null)
                append(controlYearly?.price ?: "$ 17.95")
                append('/')
                append(getString(R.string.year_after_free_7_day_trial))
            }.toString()
        }

        // Set click listeners for cross icon and premium icon
        binding.crossIcon.setOnClick(PremiumScreenAction(this, 1))
        // Finishes directly and bypasses handleBackPress, so neither premiumSeen nor
        // markPremiumShown is touched.
        binding.premiumIcon.setOnClickListener { finish() }
        binding.premiumPurchaseBtn.setOnClick(PremiumScreenAction(this, 2))
        logAnalyticsEvent("premium_screen_displayed")
    }

    /**
     * Unlike NewPremiumActivity, the event is logged after super.onDestroy, and app-open ads are
     * switched back on here in every case.
     */
    override fun onDestroy() {

        Log.i("PREMIUM_DESTROY_TAG", "onDestroy:Destroy is called ")
        super.onDestroy()
        logAnalyticsEvent("premium_screen_destroyed")
        val x = AppOpenAdManager.isShowingAd
        AppOpenAdManager.appOpenEnabled = true
    }

    fun logAnalyticsEvent(message: String) {
        val lowercaseMessage = message.lowercase(Locale.ROOT)
        val bundle = Bundle().apply {
            putString(lowercaseMessage, lowercaseMessage)
        }

        // The else branch handles calls made before onCreate assigns firebaseAnalytics. Both
        // branches pass the same lowercased bundle and name.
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
