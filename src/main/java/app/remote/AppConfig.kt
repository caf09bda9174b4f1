/*
 * Read-only aliases: each property delegates to the config.AppConfig property it names, so every
 * read returns that property's current value rather than a copy.
 */
package app.remote

/** Onboarding language-screen ad values under the names onBoardingLanguage reads. */
object AppConfig {
    val onboardingAdType: Int by config.AppConfig::languageAdsFlow
    val onboardingNativeFormat: Int by config.AppConfig::nativeAdStyle
    val nativeCtaSize: Double by config.AppConfig::nativeAdSize
    val onboardingNativeShort: Boolean by config.AppConfig::nativeAdTheme
    val preloadIntroNative: Boolean by config.AppConfig::showIntroNativeAd
    val introNativeAdUnitId: String by config.AppConfig::introNativeAdId
}
