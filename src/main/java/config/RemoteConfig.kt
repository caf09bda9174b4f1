package config

/** Onboarding ad values under the names AdConsentFormListener reads; they live in AppConfig. */
object RemoteConfig {
    val languageNativeAdMode: Int by AppConfig::languageAdsFlow
    val onboardingNativeAdId: String by AppConfig::languageNativeAdId
    val skipFullScreenNative: Boolean by AppConfig::skipFullScreenNative
    val showFullScreenNative: Boolean by AppConfig::showFullScreenNative
    val fullScreenNativeAdId: String by AppConfig::fullScreenNativeAdId
}
