/*
 * Holds an ImageTextCardBinding for one row, using its content view rather than getRoot() as the
 * item view.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextCardBinding;

public final class TextCardHolder extends RecyclerView.ViewHolder {
    public final ImageTextCardBinding binding;

    public TextCardHolder(ImageTextCardBinding imageTextCardBinding) {
        super(imageTextCardBinding.content);
        this.binding = imageTextCardBinding;
    }
}
