/*
 * Each property reads the config.AppConfig property it delegates to, and the two vars also write
 * it, so nothing is stored here.
 */
package app.config

import app.onboarding.AdConsentFormListener

/** The names some callers use for config.AppConfig's flag and values. */
object AppConfig {
    var isPremiumUser: Boolean by config.AppConfig::isPremium
    /**
     * Writing adsDisabled sets isPremium, and so isPremiumUser changes with it.
     */
    var adsDisabled: Boolean by config.AppConfig::isPremium
    val showSkipButton: Boolean by config.AppConfig::showSkipButton
    val showIntroNativeAd: Boolean by config.AppConfig::showIntroNativeAd
    val nativeAdStyle: Int by config.AppConfig::nativeAdStyle
    val nativeAdRatio: Double by config.AppConfig::nativeAdSize
    val shrinkNativeAd: Boolean by config.AppConfig::nativeAdTheme
    val consentListener: AdConsentFormListener? get() = config.consentFormListener
}
