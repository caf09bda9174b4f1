package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.LanguageItemBinding;

/**
 * Holds the language item binding; its content view becomes the root.
 */
public final class LanguageItemHolder extends o1_2 {
    public final LanguageItemBinding binding;

    public LanguageItemHolder(LanguageItemBinding languageItemBinding) {
        super(languageItemBinding.content);
        this.binding = languageItemBinding;
    }
}
