/*
 * Holds the rate-us sheet's five star images and its rate and cancel buttons. bind looks each one
 * up through CoroutineScopes.findChildViewById and passes them to the constructor. The class has
 * no inflate method, so the view must be inflated elsewhere and handed to bind. Each star is
 * reachable through two fields, starN and a tab field, both set from the same constructor
 * argument.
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
 * Rate-us sheet (rate_us_layout): five stars and two buttons. The tab names are the stars under the
 * names SettingsFragment.clearSelection uses.
 */
public final class RateUsDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * star1 to star5 are distinct views; each of the five star lookups in bind must succeed before
     * the binding exists.
     */
    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    @NonNull
    public final MaterialButton rateNowBtn;

    @NonNull
    public final MaterialButton cancelButton;

    /**
     * tabFive down to tabOne are second references to star5 down to star1, not separate views.
     * Changing the image through tabThree changes star3.
     */
    @NonNull
    public final ImageView tabFive;

    @NonNull
    public final ImageView tabFour;

    @NonNull
    public final ImageView tabOne;

    @NonNull
    public final ImageView tabThree;

    @NonNull
    public final ImageView tabTwo;

    /**
     * Takes only the seven distinct views. The five tab fields are derived from the stars, so a
     * tab can never point at a view other than its star.
     */
    public RateUsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView star1,
            @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
            @NonNull ImageView star5, @NonNull MaterialButton rateNowBtn,
            @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.rateNowBtn = rateNowBtn;
        this.cancelButton = cancelButton;
        // The tabs map by number word: tabFive is star5, tabFour is star4, tabOne is star1,
        // tabThree is star3 and tabTwo is star2. The assignments follow alphabetical field order,
        // not star order.
        this.tabFive = star5;
        this.tabFour = star4;
        this.tabOne = star1;
        this.tabThree = star3;
        this.tabTwo = star2;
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
    public static RateUsDialogBinding bind(@NonNull View view) {
        // Each result is cast before the null check. A view of the wrong type throws
        // ClassCastException here, while a missing view passes the cast as null and reaches the
        // check.
        ImageView star1 = (ImageView) CoroutineScopes.findChildViewById(R.id.star1, view);
        if (star1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.star1)));
        }
        ImageView star2 = (ImageView) CoroutineScopes.findChildViewById(R.id.star2, view);
        if (star2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.star2)));
        }
        ImageView star3 = (ImageView) CoroutineScopes.findChildViewById(R.id.star3, view);
        if (star3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.star3)));
        }
        ImageView star4 = (ImageView) CoroutineScopes.findChildViewById(R.id.star4, view);
        if (star4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.star4)));
        }
        ImageView star5 = (ImageView) CoroutineScopes.findChildViewById(R.id.star5, view);
        if (star5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.star5)));
        }
        // The buttons are checked only after all five stars, so a layout missing both a star and a
        // button reports the star.
        MaterialButton rateNowBtn = (MaterialButton) CoroutineScopes.findChildViewById(R.id.rate_now_btn, view);
        if (rateNowBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rate_now_btn)));
        }
        MaterialButton cancelButton = (MaterialButton) CoroutineScopes.findChildViewById(R.id.cancel_button, view);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cancel_button)));
        }
        // The root must be a ConstraintLayout for this cast to succeed.
        return new RateUsDialogBinding((ConstraintLayout) view, star1, star2, star3, star4, star5, rateNowBtn, cancelButton);
    }
}
