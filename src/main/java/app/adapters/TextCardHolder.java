package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.ImageTextCardBinding;

/**
 * Holds the text card binding; its content view becomes the root.
 */
public final class TextCardHolder extends o1_2 {
    public final ImageTextCardBinding binding;

    public TextCardHolder(ImageTextCardBinding imageTextCardBinding) {
        super(imageTextCardBinding.content);
        this.binding = imageTextCardBinding;
    }
}
