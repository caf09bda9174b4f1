/*
 * Holds a panel layout with a title, subtitle, close button and action view, built by one of two
 * constructors. The first takes a variant chosen by the caller and a TextView subtitle. The second
 * sets variant 0 and takes an ImageButton, an ImageFilterView and an ImageView. Because most
 * fields are typed View, callers cast them according to variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ShowcasePanelBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final View actionView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final View panel;

    @NonNull
    public final View subtitle;

    @NonNull
    public final TextView title;

    public ShowcasePanelBinding(@NonNull ConstraintLayout content, @NonNull TextView title,
            @NonNull View panel, @NonNull View closeButton, @NonNull View actionView,
            @NonNull TextView subtitle, int variant) {
        this.variant = variant;
        this.content = content;
        this.title = title;
        this.panel = panel;
        this.closeButton = closeButton;
        this.actionView = actionView;
        this.subtitle = subtitle;
    }

    /**
     * This constructor puts an ImageView in subtitle, so code that treats subtitle as text must
     * check which constructor built the binding.
     */
    public ShowcasePanelBinding(@NonNull ConstraintLayout content,
            @NonNull ImageButton closeButton, @NonNull ImageFilterView actionView,
            @NonNull ConstraintLayout panel, @NonNull ImageView subtitle,
            @NonNull TextView title) {
        this.variant = 0;
        this.content = content;
        this.closeButton = closeButton;
        this.actionView = actionView;
        this.panel = panel;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Returns the same layout as getRoot, but typed as ConstraintLayout.
     */
    public ConstraintLayout getContent() {
        return content;
    }

    @NonNull
    @Override
    public View getRoot() {
        return content;
    }
}
