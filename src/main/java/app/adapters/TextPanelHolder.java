package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.ImageTextPanelBinding;

/**
 * Holds the text panel binding; its content view becomes the root.
 */
public final class TextPanelHolder extends o1_2 {
    public final ImageTextPanelBinding binding;

    public TextPanelHolder(ImageTextPanelBinding imageTextPanelBinding) {
        super(imageTextPanelBinding.content);
        this.binding = imageTextPanelBinding;
    }
}
