/*
 * Holds the orientation screen's views, filled only by the constructor from seventeen views the
 * caller supplies. Each of the four sides (top, bottom, left and right) comes as a container, an
 * image and a checkbox; the rest are a save and a cancel button, a toolbar, a title and the root.
 * The constructor then fills twenty-two more fields with those same views under other names. One
 * side's checkbox is reachable as rbTopOrientation, rbTop and topToggle, and checking it through
 * any of these names changes all three.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Orientation screen (fragment_orientation); DispatchFunction 14 inflates it. The second set of
 * names is OrientationFragment's and OrientationClickListener's for the same views.
 */
public final class FragmentOrientationBinding implements ViewBinding {

    /**
     * The screen's top view, distinct from the four side containers.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomOrientation;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final ImageView ivBottomOrientation;

    @NonNull
    public final ImageView ivLeftOrientation;

    @NonNull
    public final ImageView ivRightOrientation;

    @NonNull
    public final ImageView ivTopOrientation;

    @NonNull
    public final ConstraintLayout leftOrientation;

    @NonNull
    public final CheckBox rbBottomOrientation;

    @NonNull
    public final CheckBox rbLeftOrientation;

    @NonNull
    public final CheckBox rbRightOrientation;

    @NonNull
    public final CheckBox rbTopOrientation;

    @NonNull
    public final ConstraintLayout rightOrientation;

    /**
     * toolbar and tvTitle have no aliases.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout topOrientation;

    @NonNull
    public final TextView tvTitle;

    /**
     * Aliases start here; none is a parameter, and each is filled in the constructor from one of
     * the views above.
     */
    @NonNull
    public final ImageView bottomIndicator;

    @NonNull
    public final ConstraintLayout bottomItem;

    @NonNull
    public final ConstraintLayout bottomOption;

    @NonNull
    public final CheckBox bottomToggle;

    @NonNull
    public final MaterialButton btnApply;

    @NonNull
    public final MaterialButton btnReset;

    @NonNull
    public final ImageView leftIndicator;

    @NonNull
    public final ConstraintLayout leftItem;

    @NonNull
    public final ConstraintLayout leftOption;

    @NonNull
    public final CheckBox leftToggle;

    @NonNull
    public final CheckBox rbBottom;

    @NonNull
    public final CheckBox rbLeft;

    @NonNull
    public final CheckBox rbRight;

    @NonNull
    public final CheckBox rbTop;

    @NonNull
    public final ImageView rightIndicator;

    @NonNull
    public final ConstraintLayout rightItem;

    @NonNull
    public final ConstraintLayout rightOption;

    @NonNull
    public final CheckBox rightToggle;

    @NonNull
    public final ImageView topIndicator;

    @NonNull
    public final ConstraintLayout topItem;

    @NonNull
    public final ConstraintLayout topOption;

    @NonNull
    public final CheckBox topToggle;

    /**
     * Seventeen views come in a fixed order that callers must match; several neighbouring
     * parameters share a type, so a swapped pair still compiles and stores the wrong view.
     */
    public FragmentOrientationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomOrientation, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnSave, @NonNull ImageView ivBottomOrientation,
            @NonNull ImageView ivLeftOrientation, @NonNull ImageView ivRightOrientation,
            @NonNull ImageView ivTopOrientation, @NonNull ConstraintLayout leftOrientation,
            @NonNull CheckBox rbBottomOrientation, @NonNull CheckBox rbLeftOrientation,
            @NonNull CheckBox rbRightOrientation, @NonNull CheckBox rbTopOrientation,
            @NonNull ConstraintLayout rightOrientation, @NonNull Toolbar toolbar,
            @NonNull ConstraintLayout topOrientation, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bottomOrientation = bottomOrientation;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.ivBottomOrientation = ivBottomOrientation;
        this.ivLeftOrientation = ivLeftOrientation;
        this.ivRightOrientation = ivRightOrientation;
        this.ivTopOrientation = ivTopOrientation;
        this.leftOrientation = leftOrientation;
        this.rbBottomOrientation = rbBottomOrientation;
        this.rbLeftOrientation = rbLeftOrientation;
        this.rbRightOrientation = rbRightOrientation;
        this.rbTopOrientation = rbTopOrientation;
        this.rightOrientation = rightOrientation;
        this.toolbar = toolbar;
        this.topOrientation = topOrientation;
        this.tvTitle = tvTitle;
        // The mapping is the same for each side: Indicator is the iv image, Item and Option are
        // both the container, and Toggle and rb are both the checkbox. For example, topItem and
        // topOption hold topOrientation, while topToggle and rbTop hold rbTopOrientation.
        this.bottomIndicator = ivBottomOrientation;
        this.bottomItem = bottomOrientation;
        this.bottomOption = bottomOrientation;
        this.bottomToggle = rbBottomOrientation;
        // btnApply is btnSave and btnReset is btnCancel, so a click listener set under one name
        // replaces a listener set under the other.
        this.btnApply = btnSave;
        this.btnReset = btnCancel;
        this.leftIndicator = ivLeftOrientation;
        this.leftItem = leftOrientation;
        this.leftOption = leftOrientation;
        this.leftToggle = rbLeftOrientation;
        // The short rb names drop the Orientation suffix but hold the very same CheckBox objects
        // as the long ones.
        this.rbBottom = rbBottomOrientation;
        this.rbLeft = rbLeftOrientation;
        this.rbRight = rbRightOrientation;
        this.rbTop = rbTopOrientation;
        this.rightIndicator = ivRightOrientation;
        this.rightItem = rightOrientation;
        this.rightOption = rightOrientation;
        this.rightToggle = rbRightOrientation;
        this.topIndicator = ivTopOrientation;
        this.topItem = topOrientation;
        this.topOption = topOrientation;
        this.topToggle = rbTopOrientation;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
