/*
 * Gives typed access to the bit-rate dialog's nine rate buttons, its save button and its close
 * icon. bind fetches each id through CoroutineScopes.findChildViewById, casts it to its widget
 * type, stops at the first null, and hands the views to the constructor; the inflate overloads
 * only inflate bitrate_dialog and call bind. The constructor then fills two more sets of fields
 * from the same nine buttons. As a result, the cb, kbps and rbBitrate fields reach identical
 * objects, and a change made through one name shows through the others. BitrateOptionListener
 * clears these buttons through VideoRecordingFragment.uncheckBitrateButtons and then checks one cb
 * field chosen by index.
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
 * Bit-rate choice dialog: one radio button per rate (kbps), a save button and a close icon. The
 * rbBitrate and kbps names are the same buttons, lowest rate first.
 */
public final class BitrateDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * BitrateOptionListener index 1 checks this button; rbBitrate1 and kbps1200 hold the same
     * reference.
     */
    @NonNull
    public final RadioButton cb1200;

    @NonNull
    public final RadioButton cb1600;

    @NonNull
    public final RadioButton cb2000;

    @NonNull
    public final RadioButton cb2500;

    @NonNull
    public final RadioButton cb5000;

    @NonNull
    public final RadioButton cb10000;

    @NonNull
    public final RadioButton cb15000;

    @NonNull
    public final RadioButton cb20000;

    /**
     * The fallback choice: BitrateOptionListener checks it for index 9 and for any index outside
     * 1..8, such as 0 or 12.
     */
    @NonNull
    public final RadioButton cb25000;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final ImageView ivClose;

    /**
     * Each kbps field is pointed at the cb field with the same number, so kbps10000 is the cb10000
     * object.
     */
    @NonNull
    public final RadioButton kbps10000;

    @NonNull
    public final RadioButton kbps1200;

    @NonNull
    public final RadioButton kbps15000;

    @NonNull
    public final RadioButton kbps1600;

    @NonNull
    public final RadioButton kbps2000;

    @NonNull
    public final RadioButton kbps20000;

    @NonNull
    public final RadioButton kbps2500;

    @NonNull
    public final RadioButton kbps25000;

    @NonNull
    public final RadioButton kbps5000;

    /**
     * For indexes 1 to 8, rbBitrateN is the button BitrateOptionListener checks for index N;
     * rbBitrate9 is cb25000.
     */
    @NonNull
    public final RadioButton rbBitrate1;

    @NonNull
    public final RadioButton rbBitrate2;

    @NonNull
    public final RadioButton rbBitrate3;

    @NonNull
    public final RadioButton rbBitrate4;

    @NonNull
    public final RadioButton rbBitrate5;

    @NonNull
    public final RadioButton rbBitrate6;

    @NonNull
    public final RadioButton rbBitrate7;

    @NonNull
    public final RadioButton rbBitrate8;

    @NonNull
    public final RadioButton rbBitrate9;

    /**
     * Takes the root and only the eleven distinct views; the eighteen alias fields are derived
     * inside, so they can never point at buttons other than the cb fields.
     */
    public BitrateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton cb1200,
            @NonNull RadioButton cb1600, @NonNull RadioButton cb2000, @NonNull RadioButton cb2500,
            @NonNull RadioButton cb5000, @NonNull RadioButton cb10000,
            @NonNull RadioButton cb15000, @NonNull RadioButton cb20000,
            @NonNull RadioButton cb25000, @NonNull MaterialButton btnSave,
            @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.cb1200 = cb1200;
        this.cb1600 = cb1600;
        this.cb2000 = cb2000;
        this.cb2500 = cb2500;
        this.cb5000 = cb5000;
        this.cb10000 = cb10000;
        this.cb15000 = cb15000;
        this.cb20000 = cb20000;
        this.cb25000 = cb25000;
        this.btnSave = btnSave;
        this.ivClose = ivClose;
        this.kbps10000 = cb10000;
        this.kbps1200 = cb1200;
        this.kbps15000 = cb15000;
        this.kbps1600 = cb1600;
        this.kbps2000 = cb2000;
        this.kbps20000 = cb20000;
        this.kbps2500 = cb2500;
        this.kbps25000 = cb25000;
        this.kbps5000 = cb5000;
        // rbBitrate numbering follows rate order: 1 is 1200, 5 is 5000, 6 is 10000 and 9 is 25000.
        this.rbBitrate1 = cb1200;
        this.rbBitrate2 = cb1600;
        this.rbBitrate3 = cb2000;
        this.rbBitrate4 = cb2500;
        this.rbBitrate5 = cb5000;
        this.rbBitrate6 = cb10000;
        this.rbBitrate7 = cb15000;
        this.rbBitrate8 = cb20000;
        this.rbBitrate9 = cb25000;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // A covariant override of ViewBinding.getRoot, so callers get the ConstraintLayout type
        // without a cast.
        return rootView;
    }

    @NonNull
    public static BitrateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BitrateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with parent only for its LayoutParams and not attached, so the returned view is
        // the dialog root rather than parent.
        View root = inflater.inflate(R.layout.bitrate_dialog, parent, false);
        // parent must be non-null here, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static BitrateDialogBinding bind(@NonNull View view) {
        // Each result is cast straight to its widget type. A null result is treated as a missing
        // view, while a view of another class under that id fails at the cast instead.
        RadioButton cb1200 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb1200, view);
        if (cb1200 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb1200)));
        }
        RadioButton cb1600 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb1600, view);
        if (cb1600 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb1600)));
        }
        RadioButton cb2000 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb2000, view);
        if (cb2000 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb2000)));
        }
        RadioButton cb2500 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb2500, view);
        if (cb2500 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb2500)));
        }
        RadioButton cb5000 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb5000, view);
        if (cb5000 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb5000)));
        }
        RadioButton cb10000 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb10000, view);
        if (cb10000 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb10000)));
        }
        RadioButton cb15000 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb15000, view);
        if (cb15000 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb15000)));
        }
        RadioButton cb20000 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb20000, view);
        if (cb20000 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb20000)));
        }
        RadioButton cb25000 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb25000, view);
        if (cb25000 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb25000)));
        }
        // btnSave and ivClose are checked after all nine rate buttons, so when several ids are
        // absent, the first missing rate button is the one named.
        MaterialButton btnSave = (MaterialButton) CoroutineScopes.findChildViewById(R.id.btnSave, view);
        if (btnSave == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btnSave)));
        }
        ImageView ivClose = (ImageView) CoroutineScopes.findChildViewById(R.id.ivClose, view);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ivClose)));
        }
        // view is cast to ConstraintLayout only here, after every child lookup has passed.
        return new BitrateDialogBinding((ConstraintLayout) view, cb1200, cb1600, cb2000, cb2500, cb5000, cb10000, cb15000, cb20000, cb25000, btnSave, ivClose);
    }
}
