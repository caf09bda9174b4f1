/*
 * Mirrors the view model's language list into the LanguagesFragment adapter: each emission copies
 * fragment.online, rebuilds the list with LanguageRecyclerView.modelList[0] first, re-selects any
 * chosen locale and redraws.
 */
package app.onboarding

import com.example.controlcenter.ui.fragments.onboarding.LanguagesFragment

class LanguageStateCollectCoroutine(private val fragment: LanguagesFragment) {
    suspend fun run() {
        fragment.viewModel.languageFlow.collect { languages ->
            kotlin.runCatching {
                fragment.languageAdapter.online = fragment.online
                fragment.languageAdapter.languages.clear()
                fragment.languageAdapter.languages.add(LanguageRecyclerView.modelList[0])
                fragment.languageAdapter.languages.addAll(languages)
                fragment.languageAdapter.context = fragment.requireContext()
                if (fragment.languageAdapter.selectedLocale.isNotEmpty()) {
                    fragment.languageAdapter.currentIndex =
                        fragment.languageAdapter.getPosition(fragment.languageAdapter.selectedLocale)
                    fragment.binding.rvLanguages.adapter?.notifyDataSetChanged()
                }
                fragment.languageAdapter.notifyDataSetChanged()
            }


        }
    }
}
