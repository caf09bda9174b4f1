/*
 * Waits 600 ms, then hides the language screen's loading text and spinner and shows its next
 * button. Cancelling the caller during the wait skips these view changes.
 */
package app.onboarding

import android.view.View
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import kotlinx.coroutines.delay

internal suspend fun runLanguageLoading(language: onBoardingLanguage) {
    delay(600L)
    language.binding.run {
        tvLoadingAd.visibility = View.GONE
        progressBar.visibility = View.GONE
        nextTvLanguage.visibility = View.VISIBLE
    }
}
