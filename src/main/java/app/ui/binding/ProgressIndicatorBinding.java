/*
 * Binds the splash fragment layout, keeping a divider view and a linear progress indicator on a
 * ConstraintLayout root. Both inflate overloads end in bind, which searches under the root with
 * ViewBindings and throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.control.center.ioscontrol.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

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

    @NonNull
    public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attach false, which gives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout root itself rather than the parent, which
        // bind needs. The view is then added by hand when asked, so attachToParent true requires a
        // non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first required view that is missing throws NullPointerException naming its id. */
    @NonNull
    public static ProgressIndicatorBinding bind(@NonNull View rootView) {
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.divider)));
        }
        LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress)));
        }
        // Throws ClassCastException if the root is not a ConstraintLayout, raised only after both
        // child checks.
        return new ProgressIndicatorBinding((ConstraintLayout) rootView, divider, progress);
    }
}
