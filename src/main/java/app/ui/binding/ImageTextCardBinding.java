/*
 * Holds a card's root, image and label plus an inner panel layout, all supplied by the caller
 * together with the variant. getRoot returns the content root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextCardBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final View panel;

    /**
     * The panel arrives as a ConstraintLayout but is stored as View, so callers need a cast to use
     * layout methods. Note that panel comes before label in the parameter list.
     */
    public ImageTextCardBinding(@NonNull ConstraintLayout content,
            @NonNull ImageView image, @NonNull ConstraintLayout panel,
            @NonNull TextView label, int variant) {
        this.variant = variant;
        this.content = content;
        this.image = image;
        this.panel = panel;
        this.label = label;
    }

    @NonNull
    @Override
    public View getRoot() {
        return content;
    }
}
