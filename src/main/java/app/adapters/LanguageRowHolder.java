/*
 * Builds a RecyclerView row from a LanguageItemBinding's contentLayout view without keeping the
 * binding itself.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LanguageItemBinding;

public final class LanguageRowHolder extends RecyclerView.ViewHolder {
    public LanguageRowHolder(LanguageItemBinding languageItemBinding) {
        super(languageItemBinding.contentLayout);
    }
}
