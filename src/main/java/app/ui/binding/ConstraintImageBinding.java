package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a constraint-layout root with one image view. variant is stored as the caller gives it.
 */
public final class ConstraintImageBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    /** The root, under the name the onboarding page holder uses. */
    @NonNull
    public final ConstraintLayout content;

    public ConstraintImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icon, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.icon = icon;
        this.content = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
