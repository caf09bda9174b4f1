package app.prefs

import app.onboarding.AdConsentFormListener

/**
 * The remote-config values as the fetch-success callback (DispatchLambda 5) copies them, and the
 * consent listener it hands on to. config.AppConfig reads the same keys from Remote Config live.
 */
object AppConfig {
    var interstitialCapping: Int = 0
    var homeBannerAd: Int = 0
    var ctaRoundPercent: Double = 0.0
    var showNativeAd: Int = 0
    var ctaBgColor: String = ""
    var ctaTextColor: String = ""
    var showOnboardingLanguage: Boolean = false
    var showPremiumScreen: Boolean = false
    var threeDayTrial: Boolean = false
    var showNewPremium: Boolean = false
    var newFlow: Boolean = false
    var showOnboardingFullScreenNativeAd: Boolean = false
    var showOnboardingSecondFullScreenNativeAd: Boolean = false
    var showIntroNativeAd: Boolean = false
    var obLanguageNativeAdId: String = ""
    var obIntroNativeAdId: String = ""
    var obFullScreenNativeAdId: String = ""
    var obSecondFullScreenNativeAdId: String = ""
    var obLangScreenAdsFlow: Int = 0
    var showSkipButton: Boolean = false

    // Set by the splash screen once its consent listener exists.
    val configListener: AdConsentFormListener? get() = config.consentFormListener
}
