package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.LanguageItemBinding;

/**
 * Only the root view is taken; the language item binding itself is not stored.
 */
public final class LanguageRowHolder extends o1_2 {
    public LanguageRowHolder(LanguageItemBinding languageItemBinding) {
        super(languageItemBinding.content);
    }
}
