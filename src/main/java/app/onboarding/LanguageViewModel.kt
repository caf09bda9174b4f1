/*
 * Holds the language list that the language screens' collectors observe, and queues one-off
 * actions for the settings screen. getLanguages builds the list around the device language found
 * by findDeviceLanguage and publishes it through languageState, while submitSelection emits
 * SelectionSubmitted on actions.
 */
package app.onboarding

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.control.center.ioscontrol.R
import com.example.controlcenter.MyApplication
import com.example.controlcenter.models.LanguageModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class LanguageViewModel : ViewModel() {
    val languageState = MutableStateFlow(mutableListOf<LanguageModel>())
    val languageFlow = languageState.asStateFlow()

    companion object {
        // Scans languageModelList, case-sensitively, for a code equal to
        // MyApplication.deviceLanguage and returns the first match; with no match it returns an
        // English "en" model. Example: a device language "fr" found in the list gives Pair("fr",
        // that model), while "FR" falls back to English.
        fun findDeviceLanguage(): Pair<String, LanguageModel> {
            for (model in LanguageModel.languageModelList) {
                if (model.languageCode.equals(MyApplication.deviceLanguage, ignoreCase = false)) {
                    Log.d(
                        "LANGS_TAG",
                        "isDeviceLocaleInList: " + model.languageCode + " " + model.languageName
                    )
                    return Pair(model.languageCode,model)
                }
            }
            return Pair(
                "en",
                LanguageModel(
                    "English", R.drawable.circular_united_states, "en"
                )
            )
        }
    }


     fun getLanguages(activity :FragmentActivity) {
        val (langCode , model) = findDeviceLanguage()
        Log.d("LANGS_TAG", "getLanguages: $langCode ${model.languageName}")
        // Resulting order: selected-language header, device language, all-languages header, then
        // the full list, so a matched device language appears twice.
        val languages = ArrayList<LanguageModel>()
        languages.add(
            LanguageModel(
                activity.getString(R.string.selected_language),
            )
        )
        languages.add(model)
        languages.add(
            LanguageModel(
                activity.getString(R.string.all_languages),
            )
        )
        languages.addAll(
            LanguageModel.languageModelList
        )
        // StateFlow skips a value equal to its current one, so collectors only see a rebuilt list
        // that differs by equals.
        languageState.update { languages }
    }

    /** One-off actions for the settings language screen, e.g. LanguageFragmentAction.SelectionSubmitted. */
    private val actionFlow = MutableSharedFlow<Any>()
    /**
     * With no replay or buffer, emit waits for current subscribers, and an action emitted while
     * none are collecting is lost.
     */
    val actions: SharedFlow<Any> = actionFlow

    /** The screen's activity; none is kept, since the restart in the new language is LanguageFragmentAction's. */
    fun attachActivity(activity: FragmentActivity) {}

    fun submitSelection() {
        viewModelScope.launch { actionFlow.emit(LanguageFragmentAction.SelectionSubmitted) }
    }

    /**
     * The chosen language is already saved under "locale". The process follows it at once; the
     * screens are redrawn in it when MainActivity restarts (LanguageFragmentAction).
     */
    fun updateDeviceLanguage(languageModel: LanguageModel) {
        Log.d("LANGS_TAG", "updateDeviceLanguage: ${languageModel.languageCode}")
        Locale.setDefault(Locale(languageModel.languageCode))
    }
}
