package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.ImageTextPanelBinding;

/**
 * Same shape as TextPanelHolder: content is the root, and the binding is kept whole.
 */
public final class TextPanelItemHolder extends o1_2 {
    public final ImageTextPanelBinding binding;

    public TextPanelItemHolder(ImageTextPanelBinding imageTextPanelBinding) {
        super(imageTextPanelBinding.content);
        this.binding = imageTextPanelBinding;
    }
}
