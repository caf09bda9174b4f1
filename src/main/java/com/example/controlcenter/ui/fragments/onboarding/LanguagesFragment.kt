/*
 * Lets the user pick the app language from a list held by LanguageAdapter. When the fragment is
 * created, it hands its activity to LanguageViewModel, requests the languages and starts
 * collecting the view model's actions. The toolbar arrow, the next button and the back button all
 * call submitSelection. The resulting SelectionSubmitted action saves the selected code under
 * "locale" and passes the matching LanguageModel to updateDeviceLanguage. When the view is
 * created, the selection is preset to the saved code, or to the device language when none is
 * saved.
 */
package com.example.controlcenter.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import app.adapters.LanguageAdapter
import com.example.controlcenter.models.LanguageModel
import app.onboarding.LanguageFragmentAction
import app.onboarding.LanguageViewModel
import app.onboarding.LanguagesCollectLaunchCoroutine
import app.dynamic.dispatch.DispatchLambda
import app.prefs.ControlCenterPrefs
import app.ui.binding.LanguagesBinding
import app.ui.listeners.BaseFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import app.extensions.setOnSingleClickListener as onClick

class LanguagesFragment : BaseFragment(7) {
    val binding: LanguagesBinding by lazy { LanguagesBinding.inflate(layoutInflater) }
    @Inject
    lateinit var languageAdapter: LanguageAdapter

    /** A language list collected from the view model (ForwardingCollector 3/4): the rows are redrawn from it. */
    fun showLanguages(list: List<*>) {
        // Replaces the whole list: any entry that is not a LanguageModel is dropped, and every row
        // is redrawn.
        languageAdapter.languages.clear()
        languageAdapter.languages.addAll(list.filterIsInstance<LanguageModel>())
        languageAdapter.notifyDataSetChanged()
    }
    @Inject
    lateinit var sharedPrefs: ControlCenterPrefs
    val viewModel: LanguageViewModel by viewModels()
    // The adapter's online flag for this screen, which shows no ad.
    var online = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view model calls are skipped when the fragment has no activity yet.
        activity?.let { viewModel.attachActivity(it) }
        activity?.let { viewModel.getLanguages(it) }
        lifecycleScope.launch { LanguagesCollectLaunchCoroutine(this@LanguagesFragment).launch() }
        lifecycleScope.launch {
            // The collector runs in the fragment's lifecycleScope, so it outlives view recreation
            // and stops only when the fragment is destroyed.
            viewModel.actions.collect {
                when (it) {
                    LanguageFragmentAction.SelectionSubmitted -> {
                        // The code is saved even if no row matches it. In that case
                        // updateDeviceLanguage is never called, and it is called once for each row
                        // whose code matches.
                        sharedPrefs.getPreferences()
                            .edit {
                                putString(
                                    "locale",
                                    languageAdapter.selectedLanguageCode
                                )
                            }
                        val languageCode = languageAdapter.selectedLanguageCode
                        languageAdapter.languages.forEach { languageModel ->
                            if (languageModel.languageCode == languageCode) {
                                viewModel.updateDeviceLanguage(languageModel)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key yields the empty default, so !! cannot fail here, and an empty result
        // means no language has been saved yet.
        val savedLanguageCode = sharedPrefs.getPreferences()
            .getString("locale", "")!!
        if (savedLanguageCode.isEmpty()) {
            // The first element of the returned pair serves as the language code.
            val currentLanguageCode = LanguageViewModel.findDeviceLanguage().first
            languageAdapter.selectedLanguageCode = currentLanguageCode
        } else {
            languageAdapter.selectedLanguageCode = savedLanguageCode
            // Runs only when the list is already filled at this point; otherwise showLanguages
            // fills the rows later, with the same selected code.
            if (languageAdapter.languages.isNotEmpty()) {
                val currentLanguage = languageAdapter.languages
                    .find { it.languageCode == languageAdapter.selectedLanguageCode }

                if (currentLanguage != null) {
                    languageAdapter.languages[1] = currentLanguage
                }
                languageAdapter.notifyDataSetChanged()
            }
        }
        binding.rvLanguages.adapter = languageAdapter
        binding.tbLanguages
            .setNavigationOnClickListener {
                viewModel.submitSelection()
            }
        activity?.onBackPressedDispatcher?.let {
            it.addCallback(viewLifecycleOwner) {
                // The selection is submitted before the screen leaves, so the collector in
                // onCreate still receives the SelectionSubmitted action.
                viewModel.submitSelection()
                // Back to settings, then the app restarts there in the chosen language.
                DispatchLambda(this@LanguagesFragment, 16)(this)
                LanguageFragmentAction(this@LanguagesFragment, 1)()
            }
        }
        binding.nextTvLanguage.onClick {
            viewModel.submitSelection()
        }
    }
}
