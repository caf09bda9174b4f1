/*
 * Binds a ConstraintLayout root to its single text view, either by inflating the crash screen
 * layout or by wrapping an already inflated view. Both paths cast the root to ConstraintLayout and
 * throw NullPointerException, naming the id, when the text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;

import util.CoroutineScopes;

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

    /** Inflates activity_crash with no parent; label is its retry text. */
    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, the inflater returns the layout's own root and
        // leaves it detached, so the caller must add it or set it as content.
        View view = inflater.inflate(R.layout.activity_crash, null, false);
        TextView label = (TextView) CoroutineScopes.findChildViewById(R.id.btn_retry, view);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_retry)));
        }
        return new ConstraintTextBinding((ConstraintLayout) view, label);
    }

    /**
     * Binds a layout whose text view has the id label, such as the background preview's
     * "applying" sheet (preview_bg_bottom_sheet_wallpaper).
     */
    @NonNull
    public static ConstraintTextBinding bind(@NonNull View view) {
        TextView label = (TextView) CoroutineScopes.findChildViewById(R.id.label, view);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.label)));
        }
        // Throws ClassCastException if the given view is not a ConstraintLayout. The label lookup
        // runs first, so a missing label is reported before a wrong root type.
        return new ConstraintTextBinding((ConstraintLayout) view, label);
    }
}
