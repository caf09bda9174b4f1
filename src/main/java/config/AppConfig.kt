package config

import app.config.RemoteConfigSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's premium flag and its remote-config values. The other config objects (config.*,
 * app.config, app.remote, pa.c_2, ub.t1_2) forward to this one.
 *
 * isPremium starts false and is only ever set from the "is_premium_user" preference that
 * BillingManager writes after Play Billing answers. Remote values are read from Firebase Remote
 * Config on each access; until a fetch succeeds they are the defaults in R.xml.remote_config.
 */
object AppConfig {
    @JvmStatic
    var isPremium: Boolean = false

    var isPremiumUser: Boolean by ::isPremium
    var adsDisabled: Boolean by ::isPremium
    var isAdRemoved: Boolean by ::isPremium

    private val remote: RemoteConfigSource get() = RemoteConfigSource(FirebaseRemoteConfig.getInstance())

    val threeDayTrialEnabled: Boolean get() = remote.booleanValue("three_day_trial")
    val showNewPremium: Boolean get() = remote.booleanValue("show_new_premium")
    val showPremiumOnHome: Boolean get() = remote.booleanValue("show_premium_on_home")
    val onboardingAdsEnabled: Boolean get() = remote.booleanValue("onboarding_ads_enabled")
    val showAds: Boolean get() = remote.booleanValue("show_ads")
    val showSkipButton: Boolean get() = remote.booleanValue("show_skip_button")
    val showIntroNativeAd: Boolean get() = remote.booleanValue("show_intro_native_ad")
    val showOnboardingLanguage: Boolean get() = remote.booleanValue("show_onboarding_language")
    val introEnabled: Boolean get() = remote.booleanValue("intro_enabled")
    val bannerMode: Int get() = remote.numberValue("home_banner_ad").toInt()

    // Native ad look: mode/style, CTA roundness, CTA colours, and whether the ad is drawn short.
    val nativeAdStyle: Int get() = remote.numberValue("show_native_ad").toInt()
    val nativeAdCornerRadius: Double get() = remote.numberValue("cta_round_percent")
    val nativeAdButtonColor: String get() = remote.stringValue("cta_bg_color")
    val nativeAdBackgroundColor: String get() = remote.stringValue("cta_text_color")
    val nativeAdSize: Double get() = remote.numberValue("onboarding_cta_round_percent")
    val nativeAdTheme: Boolean get() = remote.booleanValue("shrink_native_ad")

    // Onboarding native ads: the language-screen ad flow (1 = banner, 2 = native) and unit ids.
    val languageAdsFlow: Int get() = remote.numberValue("ob_lang_screen_ads_flow").toInt()
    val languageNativeAdId: String get() = remote.stringValue("ob_language_native_ad_id")
    val introNativeAdId: String get() = remote.stringValue("ob_intro_native_ad_id")
    val showFullScreenNative: Boolean get() = remote.booleanValue("show_onboarding_full_screen_native_ad")
    val skipFullScreenNative: Boolean get() = remote.booleanValue("skip_full_screen_native")
    val fullScreenNativeAdId: String get() = remote.stringValue("ob_full_screen_native_ad_id")
    val showSecondFullScreenNative: Boolean get() = remote.booleanValue("show_onboarding_second_full_screen_native_ad")
    val secondFullScreenNativeAdId: String get() = remote.stringValue("ob_second_full_screen_native_ad_id")
}
