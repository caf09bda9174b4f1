/*
 * Binds the resolution_dialog layout. inflate builds it, bind looks up five radio buttons, a save
 * button and a close icon through CoroutineScopes.findChildViewById, and the constructor stores
 * them. Every radio button is exposed under three field names that all hold one object. Only view
 * references are kept: this class sets no checked state and no listener.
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
 * Resolution choice dialog: "recommended" and four sizes, a save button and a close icon. The
 * rbResolution and res names are the same buttons, in this order.
 */
public final class ResolutionDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RadioButton cbRecommended;

    /**
     * Each field name carries the width x height its button stands for. Whether the buttons
     * exclude each other depends on the layout's grouping; this class does not group them.
     */
    @NonNull
    public final RadioButton cb320x240;

    @NonNull
    public final RadioButton cb640x480;

    @NonNull
    public final RadioButton cb1280x720;

    @NonNull
    public final RadioButton cb1920x1080;

    @NonNull
    public final MaterialButton btnSave;

    /**
     * The close control is an ImageView, not a button; bind casts the ivClose element to
     * ImageView.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RadioButton rbResolution1;

    @NonNull
    public final RadioButton rbResolution2;

    @NonNull
    public final RadioButton rbResolution3;

    @NonNull
    public final RadioButton rbResolution4;

    @NonNull
    public final RadioButton rbResolution5;

    @NonNull
    public final RadioButton recommended;

    @NonNull
    public final RadioButton res1080;

    @NonNull
    public final RadioButton res240;

    @NonNull
    public final RadioButton res480;

    @NonNull
    public final RadioButton res720;

    /**
     * Receives seven distinct views. The ten alias fields are filled from these, so the aliases
     * cannot refer to any other views.
     */
    public ResolutionDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioButton cbRecommended, @NonNull RadioButton cb320x240,
            @NonNull RadioButton cb640x480, @NonNull RadioButton cb1280x720,
            @NonNull RadioButton cb1920x1080, @NonNull MaterialButton btnSave,
            @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.cbRecommended = cbRecommended;
        this.cb320x240 = cb320x240;
        this.cb640x480 = cb640x480;
        this.cb1280x720 = cb1280x720;
        this.cb1920x1080 = cb1920x1080;
        this.btnSave = btnSave;
        this.ivClose = ivClose;
        // rbResolution1 to 5 run in ascending size: 1 is recommended, 2 is 320x240, 3 is 640x480,
        // 4 is 1280x720 and 5 is 1920x1080.
        this.rbResolution1 = cbRecommended;
        this.rbResolution2 = cb320x240;
        this.rbResolution3 = cb640x480;
        this.rbResolution4 = cb1280x720;
        this.rbResolution5 = cb1920x1080;
        // The res names use only the height: res240 is cb320x240, res480 is cb640x480, res720 is
        // cb1280x720 and res1080 is cb1920x1080.
        this.recommended = cbRecommended;
        this.res1080 = cb1920x1080;
        this.res240 = cb320x240;
        this.res480 = cb640x480;
        this.res720 = cb1280x720;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResolutionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the dialog root is left detached with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResolutionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the dialog's own root. The parent, if any,
        // still provides layout params.
        View root = inflater.inflate(R.layout.resolution_dialog, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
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
    public static ResolutionDialogBinding bind(@NonNull View view) {
        // Lookup order is recommended, then the four sizes smallest first, then btnSave and then
        // ivClose. With several views gone, the earliest in this order is the one named.
        RadioButton cbRecommended = (RadioButton) CoroutineScopes.findChildViewById(R.id.cbRecommended, view);
        if (cbRecommended == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cbRecommended)));
        }
        RadioButton cb320x240 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb320x240, view);
        if (cb320x240 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb320x240)));
        }
        RadioButton cb640x480 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb640x480, view);
        if (cb640x480 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb640x480)));
        }
        RadioButton cb1280x720 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb1280x720, view);
        if (cb1280x720 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb1280x720)));
        }
        RadioButton cb1920x1080 = (RadioButton) CoroutineScopes.findChildViewById(R.id.cb1920x1080, view);
        if (cb1920x1080 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cb1920x1080)));
        }
        MaterialButton btnSave = (MaterialButton) CoroutineScopes.findChildViewById(R.id.btnSave, view);
        if (btnSave == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btnSave)));
        }
        ImageView ivClose = (ImageView) CoroutineScopes.findChildViewById(R.id.ivClose, view);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ivClose)));
        }
        // The cast needs a ConstraintLayout root; all seven null checks have already passed at
        // this point.
        return new ResolutionDialogBinding((ConstraintLayout) view, cbRecommended, cb320x240, cb640x480, cb1280x720, cb1920x1080, btnSave, ivClose);
    }
}
