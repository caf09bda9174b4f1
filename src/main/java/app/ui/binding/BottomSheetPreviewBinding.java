/*
 * Holds the views of the apply-to sheet as final fields, so callers reach each one by name instead
 * of searching the tree. bind is the only way shown to build one from an inflated tree. It looks
 * each child up by id, stops at the first one that is absent, and calls the constructor with the
 * root only when all seven are found. There is no inflate method here, so the caller inflates the
 * layout first and passes its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

import util.CoroutineScopes;

/**
 * Where to apply a background (preview_bg_bottom_sheet): three choices, each with its tick, and
 * the activate button.
 */
public final class BottomSheetPreviewBinding implements ViewBinding {

    /**
     * The sheet's top view; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout btnSetCc;

    @NonNull
    public final ImageView imgCard1;

    @NonNull
    public final ConstraintLayout btnSetHome;

    @NonNull
    public final ImageView imgCard2;

    @NonNull
    public final ConstraintLayout btnSetBoth;

    @NonNull
    public final ImageView imgCard3;

    @NonNull
    public final MaterialButton btnActivate;

    /**
     * Takes the three choice rows, each followed by an image view, in the order bind finds them,
     * then the activate button; it only stores references and does no checks of its own.
     */
    public BottomSheetPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout btnSetCc, @NonNull ImageView imgCard1,
            @NonNull ConstraintLayout btnSetHome, @NonNull ImageView imgCard2,
            @NonNull ConstraintLayout btnSetBoth, @NonNull ImageView imgCard3,
            @NonNull MaterialButton btnActivate) {
        this.rootView = rootView;
        this.btnSetCc = btnSetCc;
        this.imgCard1 = imgCard1;
        this.btnSetHome = btnSetHome;
        this.imgCard2 = imgCard2;
        this.btnSetBoth = btnSetBoth;
        this.imgCard3 = imgCard3;
        this.btnActivate = btnActivate;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks the views up one by one; the first one missing throws NullPointerException naming its
     * id.
     */
    @NonNull
    public static BottomSheetPreviewBinding bind(@NonNull View view) {
        // Each lookup result is cast straight to the field's type, so a view of another class
        // under this id fails with ClassCastException before the null check is reached.
        ConstraintLayout btnSetCc = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.btn_set_cc, view);
        if (btnSetCc == null) {
            // getResourceName turns the numeric id into its resource name, so the failure message
            // names the view instead of giving a number.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_set_cc)));
        }
        ImageView imgCard1 = (ImageView) CoroutineScopes.findChildViewById(R.id.img_card1, view);
        if (imgCard1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.img_card1)));
        }
        ConstraintLayout btnSetHome = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.btn_set_home, view);
        if (btnSetHome == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_set_home)));
        }
        ImageView imgCard2 = (ImageView) CoroutineScopes.findChildViewById(R.id.img_card2, view);
        if (imgCard2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.img_card2)));
        }
        ConstraintLayout btnSetBoth = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.btn_set_both, view);
        if (btnSetBoth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_set_both)));
        }
        ImageView imgCard3 = (ImageView) CoroutineScopes.findChildViewById(R.id.img_card3, view);
        if (imgCard3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.img_card3)));
        }
        MaterialButton btnActivate = (MaterialButton) CoroutineScopes.findChildViewById(R.id.btn_activate, view);
        if (btnActivate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_activate)));
        }
        // The root itself is cast here, so bind expects view to be the layout's top
        // ConstraintLayout; passing a child, or a view of another class, throws
        // ClassCastException.
        return new BottomSheetPreviewBinding((ConstraintLayout) view, btnSetCc, imgCard1, btnSetHome, imgCard2, btnSetBoth, imgCard3, btnActivate);
    }
}
