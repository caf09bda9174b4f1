package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.ImageFilterPairBinding;

/**
 * Same shape as FilterPairHolder: contentLayout from the pair binding is the root.
 */
public final class FilterPairItemHolder extends o1_2 {
    public final ImageFilterPairBinding binding;

    public FilterPairItemHolder(ImageFilterPairBinding imageFilterPairBinding) {
        super(imageFilterPairBinding.contentLayout);
        this.binding = imageFilterPairBinding;
    }
}
