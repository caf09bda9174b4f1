package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds a root layout with a divider and a Material linear progress indicator. divider is typed as
 * plain View, so only View methods apply without a cast.
 */
public final class ProgressIndicatorBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearProgressIndicator progress;

    public ProgressIndicatorBinding(@NonNull ConstraintLayout rootView,
            @NonNull View divider, @NonNull LinearProgressIndicator progress) {
        this.rootView = rootView;
        this.divider = divider;
        this.progress = progress;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
