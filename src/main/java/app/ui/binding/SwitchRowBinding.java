/*
 * Pairs a ConstraintLayout row with one text view. That view is a SwitchCompat when built by the
 * first constructor, and a plain TextView with variant 2 when built by the second. getRoot returns
 * the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView switchLabel;

    /**
     * SwitchCompat is a TextView subclass, so it fits the switchLabel field. Callers cast it back
     * to SwitchCompat to read or set the checked state, and only when variant shows this
     * constructor built the binding.
     */
    public SwitchRowBinding(@NonNull ConstraintLayout content,
            @NonNull SwitchCompat switchLabel, int variant) {
        this.variant = variant;
        this.content = content;
        this.switchLabel = switchLabel;
    }

    public SwitchRowBinding(@NonNull ConstraintLayout content,
            @NonNull TextView switchLabel) {
        this.variant = 2;
        this.content = content;
        this.switchLabel = switchLabel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return content;
    }
}
