/*
 * Holds a ConstraintLayout with a positive and a negative MaterialButton, both supplied by the
 * caller. The constructor also stores each button under a second name, so continueBtn and
 * positiveButton are one view, and cancelBtn and negativeButton are another. A click listener set
 * through either name replaces one set through the other.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class TwoButtonBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton negativeButton;

    @NonNull
    public final MaterialButton positiveButton;

    // The exit sheet's names: continue keeps the app open, cancel leaves it.
    @NonNull
    public final MaterialButton continueBtn;

    @NonNull
    public final MaterialButton cancelBtn;

    public TwoButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton positiveButton, @NonNull MaterialButton negativeButton) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.continueBtn = positiveButton;
        this.cancelBtn = negativeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
