/*
 * Runs LanguageStateCollectCoroutine while the LanguagesFragment lifecycle is at least CREATED,
 * restarting it on each return to that state; launch suspends until the lifecycle is destroyed.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.controlcenter.ui.fragments.onboarding.LanguagesFragment

class LanguagesCollectLaunchCoroutine(private val fragment: LanguagesFragment) {
    suspend fun launch() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LanguageStateCollectCoroutine(fragment).run()
        }
    }
}
