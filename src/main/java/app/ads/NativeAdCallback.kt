package app.ads

/**
 * Told what became of the onboarding native ads a screen is waiting for. Home is the full-screen
 * native, intro the intro-page native, language the language-screen native.
 */
interface NativeAdCallback {
    fun onHomeAdFailed(error: String)
    fun onIntroAdFailed(error: String)
    fun onLanguageAdFailed(error: String)

    /** The intro native arrived; the screen that shows it renders it from NativeAdBinder. */
    fun onAdLoaded() {}

    /** The intro native failed or will not come (for example "Purchased"). */
    fun onAdFailedToLoad(error: String) = onIntroAdFailed(error)
}
