/*
 * Wraps an ImageTextPanelBinding as one RecyclerView row; its content view becomes the item view,
 * and the binding stays in a public field.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextPanelBinding;

public final class TextPanelHolder extends RecyclerView.ViewHolder {
    public final ImageTextPanelBinding binding;

    public TextPanelHolder(ImageTextPanelBinding imageTextPanelBinding) {
        super(imageTextPanelBinding.content);
        this.binding = imageTextPanelBinding;
    }
}
