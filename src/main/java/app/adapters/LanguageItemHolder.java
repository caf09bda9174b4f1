/*
 * Keeps a LanguageItemBinding for one RecyclerView row and passes its contentLayout view to the
 * base holder as the item view.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LanguageItemBinding;

public final class LanguageItemHolder extends RecyclerView.ViewHolder {
    public final LanguageItemBinding binding;

    public LanguageItemHolder(LanguageItemBinding languageItemBinding) {
        super(languageItemBinding.contentLayout);
        this.binding = languageItemBinding;
    }
}
