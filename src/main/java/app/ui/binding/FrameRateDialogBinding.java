/*
 * Holds the frame-rate dialog's views and can inflate the dialog itself. Both inflate overloads
 * end in bind, which finds six radio buttons, a save button and a close icon under the root,
 * null-checks each one, and passes them to the constructor. The constructor stores every radio
 * button under three field names, so the eight found views and the root fill twenty-one fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

import util.CoroutineScopes;

/**
 * Frame-rate choice dialog: one radio button per rate (fps), a save button and a close icon. The
 * rbFrameRate and fps names are the same buttons, lowest rate first.
 */
public final class FrameRateDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RadioButton cb15;

    @NonNull
    public final RadioButton cb25;

    @NonNull
    public final RadioButton cb30;

    @NonNull
    public final RadioButton cb60;

    @NonNull
    public final RadioButton cb90;

    @NonNull
    public final RadioButton cb120;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RadioButton fps120;

    @NonNull
    public final RadioButton fps15;

    @NonNull
    public final RadioButton fps25;

    @NonNull
    public final RadioButton fps30;

    @NonNull
    public final RadioButton fps60;

    @NonNull
    public final RadioButton fps90;

    @NonNull
    public final RadioButton rbFrameRate1;

    @NonNull
    public final RadioButton rbFrameRate2;

    @NonNull
    public final RadioButton rbFrameRate3;

    @NonNull
    public final RadioButton rbFrameRate4;

    @NonNull
    public final RadioButton rbFrameRate5;

    @NonNull
    public final RadioButton rbFrameRate6;

    /**
     * Each radio button ends up in three fields. For example, cb60, fps60 and rbFrameRate4 are one
     * RadioButton, so checking it through any of those names shows up in the other two.
     */
    public FrameRateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton cb15,
            @NonNull RadioButton cb25, @NonNull RadioButton cb30, @NonNull RadioButton cb60,
            @NonNull RadioButton cb90, @NonNull RadioButton cb120, @NonNull MaterialButton btnSave,
            @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.cb15 = cb15;
        this.cb25 = cb25;
        this.cb30 = cb30;
        this.cb60 = cb60;
        this.cb90 = cb90;
        this.cb120 = cb120;
        this.btnSave = btnSave;
        this.ivClose = ivClose;
        this.fps120 = cb120;
        this.fps15 = cb15;
        this.fps25 = cb25;
        this.fps30 = cb30;
        this.fps60 = cb60;
        this.fps90 = cb90;
        this.rbFrameRate1 = cb15;
        this.rbFrameRate2 = cb25;
        this.rbFrameRate3 = cb30;
        this.rbFrameRate4 = cb60;
        this.rbFrameRate5 = cb90;
        this.rbFrameRate6 = cb120;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a dialog root that is not yet placed in any parent.
     */
    @NonNull
    public static FrameRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes from the XML are not applied until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameRateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, even when attaching. The parent still supplies layout
        // params for the root, and inflate then returns the dialog root instead of the parent,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.frame_rate_dialog, parent, false);
        // A true flag with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is absent the exception is thrown with the root
        // already added to the parent.
        return bind(root);
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static FrameRateDialogBinding bind(@NonNull View view) {
        // Lookups follow the constructor's parameter order, lowest rate first. The cast precedes
        // the null check, so a view with this id but of the wrong class throws ClassCastException
        // instead.
        RadioButton cb15 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb15, view);
        if (cb15 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb15)));
        }
        RadioButton cb25 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb25, view);
        if (cb25 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb25)));
        }
        RadioButton cb30 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb30, view);
        if (cb30 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb30)));
        }
        RadioButton cb60 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb60, view);
        if (cb60 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb60)));
        }
        RadioButton cb90 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb90, view);
        if (cb90 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb90)));
        }
        RadioButton cb120 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb120, view);
        if (cb120 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb120)));
        }
        MaterialButton btnSave = (MaterialButton) CoroutineScopes.findChildViewById(R.id.btnSave, view);
        if (btnSave == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btnSave)));
        }
        ImageView ivClose = (ImageView) CoroutineScopes.findChildViewById(R.id.ivClose, view);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ivClose)));
        }
        // The passed view is the root and must be a ConstraintLayout. The eight arguments must
        // line up with the constructor, where six RadioButtons in a row would compile in any
        // order.
        return new FrameRateDialogBinding((ConstraintLayout) view, cb15, cb25, cb30, cb60, cb90, cb120, btnSave, ivClose);
    }
}
