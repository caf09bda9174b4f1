/*
 * Pairs a ConstraintLayout root with one ImageFilterView for rows built through the constructor.
 * variant records which layout the caller inflated, and getRoot returns the content layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageFilterRowBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageFilterView image;

    /**
     * Nothing is checked here, so the image must already be a child of content.
     */
    public ImageFilterRowBinding(@NonNull ConstraintLayout content,
            @NonNull ImageFilterView image, int variant) {
        this.variant = variant;
        this.content = content;
        this.image = image;
    }

    @NonNull
    @Override
    public View getRoot() {
        return content;
    }
}
