/*
 * Holds the iOS-style preview sheet's views: the root layout, the activate button, the version
 * text and the preview animation. There is no lookup or inflate here, so the caller supplies each
 * view and getRoot returns the root.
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
 * iOS style preview and apply sheet (ios_preview_bottom_sheet); ControlSheetLambda 22 inflates it.
 */
public final class IosPreviewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton activateBtn;

    @NonNull
    public final TextView iosVersionTv;

    @NonNull
    public final LottieAnimationView previewAnim;

    /**
     * This is the same object as activateBtn, because the constructor assigns both from one
     * argument. A listener or text set through either field acts on that one button.
     */
    @NonNull
    public final MaterialButton applyButton;

    public IosPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton activateBtn, @NonNull TextView iosVersionTv,
            @NonNull LottieAnimationView previewAnim) {
        this.rootView = rootView;
        this.activateBtn = activateBtn;
        this.iosVersionTv = iosVersionTv;
        this.previewAnim = previewAnim;
        // This is an alias and not a separate view, so the constructor takes four views even
        // though the class has five view fields.
        this.applyButton = activateBtn;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
