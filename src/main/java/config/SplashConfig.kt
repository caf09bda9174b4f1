package config

import app.onboarding.AdConsentFormListener

// Splash values under the names SplashFragment reads; they live in AppConfig.
val introEnabled: Boolean get() = AppConfig.introEnabled
val nativeAdEnabled: Boolean get() = AppConfig.showSecondFullScreenNative
val adUnitId: String get() = AppConfig.secondFullScreenNativeAdId
val onboardingRequired: Boolean get() = AppConfig.showOnboardingLanguage

/** The splash's consent listener while the splash is waiting for consent; null otherwise. */
var consentFormListener: AdConsentFormListener? = null
