/*
 * After a 15-second wait, hides a still-visible progress bar and shows the next button; if the bar
 * is already gone, or the wait is cancelled, nothing changes.
 */
package app.onboarding

import android.view.View
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import kotlinx.coroutines.delay

class ProgressBarDelayCoroutine(private val language: onBoardingLanguage) {
    suspend fun run() {
        delay(15000)
        val progressTv = language.binding.progressBar
        if (progressTv.visibility == View.VISIBLE) {
            language.binding.progressBar.visibility = View.GONE
            language.binding.nextTvLanguage.visibility = View.VISIBLE

        }
    }
}
