/*
 * Holds an ImageTextCardBinding for one RecyclerView row and hands the binding's getRoot() view to
 * the base holder as the item view.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextCardBinding;

public final class ControlCenterItemHolder extends RecyclerView.ViewHolder {
    public final ImageTextCardBinding binding;

    public ControlCenterItemHolder(ImageTextCardBinding imageTextCardBinding) {
        super(imageTextCardBinding.getRoot());
        this.binding = imageTextCardBinding;
    }
}
