/*
 * Wraps a ConstraintLayout root, a second ConstraintLayout and one ImageFilterView, and is built
 * only through the constructor with a variant chosen by the caller. getRoot returns the
 * imageFilter layout, not contentLayout, so that is the view to attach.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageFilterPairBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout imageFilter;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * imageFilter1 is the image view, while imageFilter, despite its name, is the root layout.
     */
    @NonNull
    public final ImageFilterView imageFilter1;

    public ImageFilterPairBinding(@NonNull ConstraintLayout imageFilter,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageFilterView imageFilter1,
            int variant) {
        this.variant = variant;
        this.imageFilter = imageFilter;
        this.contentLayout = contentLayout;
        this.imageFilter1 = imageFilter1;
    }

    @NonNull
    @Override
    public View getRoot() {
        return imageFilter;
    }
}
