/*
 * Holds the views of the chooser sheet as final fields; the caller finds the views itself and
 * passes them to the constructor, since the class has no bind or inflate of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * iOS 17/18 chooser sheet (control_layout_bottom_sheet); ControlSheetLambda 16 inflates it.
 */
public final class ControlLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView applyBtn;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ImageView ios17EyeImage;

    @NonNull
    public final ImageView ios17Image;

    @NonNull
    public final ImageView ios18EyeImage;

    @NonNull
    public final ImageView ios18Image;

    /**
     * Second name for applyBtn: the constructor stores the same TextView in both fields, so text
     * or a click listener set through either name lands on the one view.
     */
    @NonNull
    public final TextView applyButton;

    /**
     * Takes seven views; applyButton is not a parameter but is filled from applyBtn.
     */
    public ControlLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView applyBtn,
            @NonNull ImageView closeBtn, @NonNull ImageView ios17EyeImage,
            @NonNull ImageView ios17Image, @NonNull ImageView ios18EyeImage,
            @NonNull ImageView ios18Image) {
        this.rootView = rootView;
        this.applyBtn = applyBtn;
        this.closeBtn = closeBtn;
        this.ios17EyeImage = ios17EyeImage;
        this.ios17Image = ios17Image;
        this.ios18EyeImage = ios18EyeImage;
        this.ios18Image = ios18Image;
        this.applyButton = applyBtn;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
