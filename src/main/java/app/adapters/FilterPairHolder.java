package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.ImageFilterPairBinding;

/**
 * Holds the filter pair binding; contentLayout, not content, becomes the root.
 */
public final class FilterPairHolder extends o1_2 {
    public final ImageFilterPairBinding binding;

    public FilterPairHolder(ImageFilterPairBinding imageFilterPairBinding) {
        super(imageFilterPairBinding.contentLayout);
        this.binding = imageFilterPairBinding;
    }
}
