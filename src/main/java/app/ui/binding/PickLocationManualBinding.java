/*
 * Wraps the pick_location_manual layout without holding any child views. inflate builds the
 * layout, bind only casts its root to ConstraintLayout, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;

/**
 * The manual location pick (pick_location_manual): the weather picker looks up no view in it.
 */
public final class PickLocationManualBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Only the root is kept; any view inside the layout has to be found through getRoot.
     */
    public PickLocationManualBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PickLocationManualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickLocationManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the result is this layout's own root. When attachToParent is
        // true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.pick_location_manual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickLocationManualBinding bind(@NonNull View view) {
        // Nothing is looked up, so there is no NullPointerException path here. A root of another
        // type fails with ClassCastException at this cast.
        return new PickLocationManualBinding((ConstraintLayout) view);
    }
}
