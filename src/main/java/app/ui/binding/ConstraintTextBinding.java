package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a constraint-layout root and one text view. getRoot returns that root, which callers
 * attach to the screen.
 */
public final class ConstraintTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    public ConstraintTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
