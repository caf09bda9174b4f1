/*
 * Replaces the LanguagesFragment adapter's list with the given languages and redraws it, but only
 * when the fragment is attached to a MainActivity; otherwise it does nothing. Unlike the flow
 * collectors, it adds no leading modelList[0] entry.
 */
package app.onboarding

import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.onboarding.LanguagesFragment
import com.example.controlcenter.models.LanguageModel

class LanguageListUpdateCoroutine(
    private val fragment: LanguagesFragment,
    private val languages: List<LanguageModel>
) {
    fun run() {
        val activity = fragment.activity
        if (activity != null) {
            if (activity is MainActivity) {
                fragment.languageAdapter.context = activity
                fragment.languageAdapter.languages.apply {
                    clear()
                    addAll(languages)
                }
                fragment.languageAdapter.notifyDataSetChanged()
            }
        }
    }
}
