/*
 * Selects a language row: stores its code in the adapter and rebinds all rows, so only that row is
 * checked.
 */
package app.adapters

import android.view.View
import com.example.controlcenter.models.LanguageModel

class LanguageClickListener(
    val adapter: LanguageAdapter,
    val language: LanguageModel,
    index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedLanguageCode = language.languageCode
        adapter.notifyDataSetChanged()
    }
}
