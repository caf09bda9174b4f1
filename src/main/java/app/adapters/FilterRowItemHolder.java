/*
 * Wraps an ImageFilterRowBinding as one RecyclerView row, passing its content view to the base
 * holder and keeping the binding in a final field.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageFilterRowBinding;

public final class FilterRowItemHolder extends RecyclerView.ViewHolder {
    public final ImageFilterRowBinding binding;

    public FilterRowItemHolder(ImageFilterRowBinding imageFilterRowBinding) {
        super(imageFilterRowBinding.content);
        this.binding = imageFilterRowBinding;
    }
}
