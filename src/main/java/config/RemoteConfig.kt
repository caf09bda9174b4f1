package config

/** Onboarding ad and premium values under the names AdConsentFormListener and the home screen read; they live in AppConfig. */
object RemoteConfig {
    val languageNativeAdMode: Int by AppConfig::languageAdsFlow
    val onboardingNativeAdId: String by AppConfig::languageNativeAdId
    val skipFullScreenNative: Boolean by AppConfig::skipFullScreenNative
    val showFullScreenNative: Boolean by AppConfig::showFullScreenNative
    val fullScreenNativeAdId: String by AppConfig::fullScreenNativeAdId
    val showNewPremiumScreen: Boolean by AppConfig::showNewPremium
    val showPremiumOnHome: Boolean by AppConfig::showPremiumOnHome

    /** Set when a premium screen has been closed in this process (ControlCenterPrefs.markPremiumShown). */
    var isPremiumShown = false
}
