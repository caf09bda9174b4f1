/*
 * Holds a ConstraintLayout with two child views typed only as View, so callers cast them to
 * whatever the layout named by variant contains. getContainer and getRoot return the same layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualViewBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View firstInfo;

    @NonNull
    public final View secondInfo;

    /**
     * The constructor keeps what it is given and does not check variant, so it is up to the caller
     * to match the variant to the layout.
     */
    public DualViewBinding(@NonNull ConstraintLayout container,
            @NonNull View firstInfo, @NonNull View secondInfo, int variant) {
        this.variant = variant;
        this.container = container;
        this.firstInfo = firstInfo;
        this.secondInfo = secondInfo;
    }

    /** LocationAdapter's name for the first child. */
    public View getFirst() {
        return firstInfo;
    }

    public ConstraintLayout getContainer() {
        return container;
    }

    @NonNull
    @Override
    public View getRoot() {
        return container;
    }
}
