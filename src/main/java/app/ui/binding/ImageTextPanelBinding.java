/*
 * Pairs a ConstraintLayout root with one text view for layouts the caller inflates, and the caller
 * also picks the variant. getRoot returns that root so it can be attached or used as the item
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextPanelBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView text;

    public ImageTextPanelBinding(@NonNull ConstraintLayout content,
            @NonNull TextView text, int variant) {
        this.variant = variant;
        this.content = content;
        this.text = text;
    }

    @NonNull
    @Override
    public View getRoot() {
        return content;
    }
}
