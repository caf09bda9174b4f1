/*
 * Ties a ConstraintImageBinding row to the OnboardingAdapter passed in at construction; the
 * binding's content view is the item view, and both adapter and binding stay in public final
 * fields.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ConstraintImageBinding;

public final class OnboardingImageHolder extends RecyclerView.ViewHolder {
    public final OnboardingAdapter owner;
    public final ConstraintImageBinding binding;

    public OnboardingImageHolder(OnboardingAdapter onboardingAdapter, ConstraintImageBinding constraintImageBinding) {
        super(constraintImageBinding.content);
        this.owner = onboardingAdapter;
        this.binding = constraintImageBinding;
    }
}
