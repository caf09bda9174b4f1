/*
 * Holds the how-to-use sheet's views in final fields: the root ConstraintLayout, a start button,
 * title and description texts, and a Lottie animation. The class does no view lookup of its own.
 * Whoever builds it must pass every view to the constructor, and getRoot returns the root given
 * there.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/**
 * How-to-use sheet (how_to_use_sheet_layout); ControlSheetLambda 4 inflates it.
 */
public final class HowToUseSheetBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton startNowBtn;

    @NonNull
    public final TextView descriptionTv;

    @NonNull
    public final LottieAnimationView lottieAnimView;

    @NonNull
    public final TextView titleTv;

    public HowToUseSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton startNowBtn, @NonNull TextView descriptionTv,
            @NonNull LottieAnimationView lottieAnimView, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.startNowBtn = startNowBtn;
        this.descriptionTv = descriptionTv;
        this.lottieAnimView = lottieAnimView;
        this.titleTv = titleTv;
    }

    /**
     * The return type is narrowed from View to ConstraintLayout, which a Java override allows, so
     * callers get layout-specific methods without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
