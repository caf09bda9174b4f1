package app.onboarding

import com.example.controlcenter.models.LanguageModel

/** The list whose first row the language collectors put ahead of the view model's list. */
object LanguageRecyclerView {
    val modelList: List<LanguageModel> get() = LanguageModel.languageModelList
}
