/*
 * Makes a RecyclerView row from an ImageFilterPairBinding, giving the base holder its
 * contentLayout view and keeping the whole binding in a public field.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageFilterPairBinding;

public final class FilterPairItemHolder extends RecyclerView.ViewHolder {
    public final ImageFilterPairBinding binding;

    public FilterPairItemHolder(ImageFilterPairBinding imageFilterPairBinding) {
        super(imageFilterPairBinding.contentLayout);
        this.binding = imageFilterPairBinding;
    }
}
