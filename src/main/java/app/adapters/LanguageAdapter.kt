/*
 * Lists languages with two row kinds. Rows whose name matches the selected-language or
 * all-languages string act as plain headings; the rest show a flag, a name and a radio button.
 * selectedLanguageCode decides which radio button is checked, and each language row's click
 * listener writes a new code back into this adapter and redraws the list.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextPanelBinding
import app.ui.binding.LanguageItemBinding
import util.CoroutineScopes as ViewLookup
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.LanguageModel

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val languages: ArrayList<LanguageModel> = ArrayList()
    var selectedLanguageCode: String = ""
    var context: Context? = null

    // The names the list collectors use: selectedLocale is the selected code, online and
    // currentIndex record the network state and the selected row as each list arrives.
    var selectedLocale: String by ::selectedLanguageCode
    var online = false
    var currentIndex = -1

    /** The row of the language with this code, or -1. */
    fun getPosition(languageCode: String): Int = languages.indexOfFirst { it.languageCode == languageCode }

    /**
     * Type 0 marks heading rows. While context is null, getString gives null, no name matches and
     * every row is type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((languages[position].languageName == context?.getString(R.string.selected_language)) || (languages[position].languageName == context?.getString(
                R.string.all_languages
            ))
        ) 0 else 1
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Heading rows wrap the tv view directly and throw NullPointerException if it is missing.
        // Other rows use LanguageItemBinding.
        return if (viewType == 0) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.language_text_layout, parent, false)
            val textView = ViewLookup.findChildViewById(R.id.tv, view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv))
            TextPanelHolder(ImageTextPanelBinding(view as ConstraintLayout, textView, 1))
        } else {
            val binding =
                LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            LanguageItemHolder(binding)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val l = languages[position]
        // The holder class, not the position, decides how a row is filled, which keeps it matched
        // to the type from getItemViewType.
        if (holder is TextPanelHolder) {
            holder.binding.text.text = l.languageName
        } else if (holder is LanguageItemHolder) {
            // Only the row whose code equals selectedLanguageCode is checked. Every other row is
            // unchecked on each bind, which also clears reused holders.
            val binding = holder.binding
            (binding.flagImage as ImageView).setImageResource(l.flagImage)
            binding.languageText.text = l.languageName
            (binding.radioButtonLanguage as RadioButton).isChecked = selectedLanguageCode == l.languageCode
            (binding.contentLayout as ConstraintLayout).setOnClickListener(
                LanguageClickListener(
                    this,
                    l,
                    position
                )
            )
        }
    }
}
