/*
 * Keeps the onBoardingLanguage adapter in step with the view model's language list. For each
 * emission it marks the adapter online and rebuilds its list as LanguageRecyclerView.modelList[0]
 * followed by the emitted languages. When a locale is already chosen, it also moves currentIndex
 * to that locale and redraws.
 */
package app.onboarding

import android.util.Log
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import kotlinx.coroutines.CoroutineScope

class LanguageFlowCollector(private val language: onBoardingLanguage) {
    suspend fun collectLanguages(scope: CoroutineScope) {
        // collect on a StateFlow never returns; it ends only when the calling coroutine is
        // cancelled.
        language.viewModel.languageFlow.collect { languages ->
            Log.d(onBoardingLanguage.TAG, "LANGS_TAG: onViewCreated 1")
            Log.d(onBoardingLanguage.TAG, "LANGS_TAG: onViewCreated 2")

            language.adapter.online = true
            // Cleared first so each emission replaces the list instead of appending to it.
            language.adapter.languages.clear()
            language.adapter.languages.add(LanguageRecyclerView.modelList[0])
            language.adapter.languages.addAll(languages)

            language.adapter.context = language.requireContext()

            if (language.adapter.selectedLocale.isNotEmpty()) {
                language.adapter.currentIndex =
                    language.adapter.getPosition(language.adapter.selectedLocale)
                Log.d(
                    onBoardingLanguage.TAG, "onViewCreated: Position 1 ${
                        language.adapter.getPosition(language.adapter.selectedLocale)
                    }"
                )
                language.binding.languageRecyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
