/*
 * Wraps an ImageFilterPairBinding as a RecyclerView row; the contentLayout view becomes the item
 * view, and the binding stays in a public final field.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageFilterPairBinding;

public final class FilterPairHolder extends RecyclerView.ViewHolder {
    public final ImageFilterPairBinding binding;

    public FilterPairHolder(ImageFilterPairBinding imageFilterPairBinding) {
        super(imageFilterPairBinding.contentLayout);
        this.binding = imageFilterPairBinding;
    }
}
