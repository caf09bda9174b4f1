/*
 * Runs LanguageFlowCollector each time the screen's lifecycle reaches CREATED and cancels it when
 * the lifecycle drops below that state; launch suspends until the lifecycle is destroyed.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage

class LanguageLaunchCoroutine(private val language: onBoardingLanguage) {
    suspend fun launch() {
        language.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LanguageFlowCollector(language).collectLanguages(this)
        }
    }
}
