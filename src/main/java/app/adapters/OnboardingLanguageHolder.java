/*
 * Ties a LanguageItemBinding row to an OnboardingAdapter given at construction, using the
 * binding's content view, not contentLayout, as the item view and keeping both references.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LanguageItemBinding;

public final class OnboardingLanguageHolder extends RecyclerView.ViewHolder {
    public final OnboardingAdapter owner;
    public final LanguageItemBinding binding;

    public OnboardingLanguageHolder(OnboardingAdapter onboardingAdapter, LanguageItemBinding languageItemBinding) {
        super(languageItemBinding.content);
        this.owner = onboardingAdapter;
        this.binding = languageItemBinding;
    }
}
