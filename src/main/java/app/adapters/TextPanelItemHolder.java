/*
 * Keeps an ImageTextPanelBinding for one RecyclerView row and passes the binding's content view to
 * the base holder as the item view.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextPanelBinding;

public final class TextPanelItemHolder extends RecyclerView.ViewHolder {
    public final ImageTextPanelBinding binding;

    public TextPanelItemHolder(ImageTextPanelBinding imageTextPanelBinding) {
        super(imageTextPanelBinding.content);
        this.binding = imageTextPanelBinding;
    }
}
