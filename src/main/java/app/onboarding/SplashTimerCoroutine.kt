/*
 * Runs splashProgress on the main thread again and again, pausing fragment.delayMillis between
 * steps, until the fragment reports progressComplete.
 */
package app.onboarding

import com.example.controlcenter.ui.fragments.onboarding.SplashFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun runSplashTimer(fragment: SplashFragment) {
    // The flag is checked before each step, so a fragment that is already complete runs no step at
    // all.
    while (!fragment.progressComplete) {
        withContext(Dispatchers.Main) { splashProgress(fragment) }
        delay(fragment.delayMillis)
    }
}
