package app.onboarding

import com.example.controlcenter.ui.fragments.onboarding.SplashFragment

/** One splash progress tick; the tick's body is SplashProgressCoroutine's. */
internal fun splashProgress(fragment: SplashFragment) {
    SplashProgressCoroutine(fragment, null).invoke(null, null)
}
