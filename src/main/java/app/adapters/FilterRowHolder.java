/*
 * Holds an ImageFilterRowBinding for one RecyclerView row; the binding's content view is what the
 * base holder receives as its item view.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageFilterRowBinding;

public final class FilterRowHolder extends RecyclerView.ViewHolder {
    public final ImageFilterRowBinding binding;

    public FilterRowHolder(ImageFilterRowBinding imageFilterRowBinding) {
        super(imageFilterRowBinding.content);
        this.binding = imageFilterRowBinding;
    }
}
