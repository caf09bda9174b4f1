/*
 * Wraps a bare ConstraintLayout with no named children so it can be passed where a ViewBinding is
 * expected. getRoot returns it unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public RootOnlyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
