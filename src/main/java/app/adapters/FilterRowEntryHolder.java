package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.ImageFilterRowBinding;

/**
 * Same shape as FilterRowHolder: content is the root, and the binding is kept whole.
 */
public final class FilterRowEntryHolder extends o1_2 {
    public final ImageFilterRowBinding binding;

    public FilterRowEntryHolder(ImageFilterRowBinding imageFilterRowBinding) {
        super(imageFilterRowBinding.content);
        this.binding = imageFilterRowBinding;
    }
}
