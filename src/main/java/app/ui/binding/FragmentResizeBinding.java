/*
 * Holds direct references to the resize screen's views: a root ConstraintLayout, cancel and save
 * buttons, a nested ad-container binding, width, height and opacity sliders, a toolbar, a preview
 * image and a title. The constructor takes ten objects and also files seven of them under a second
 * field name, so each such pair of names points at one widget. getRoot hands back the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * Resize screen (fragment_resize); DispatchFunction 16 inflates it.
 */
public final class FragmentResizeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final AdContainerBinding nativeAdBinding;

    @NonNull
    public final Slider sliderHeight;

    @NonNull
    public final Slider sliderOpacity;

    @NonNull
    public final Slider sliderWidth;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageFilterView topView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final MaterialButton btnApply;

    @NonNull
    public final MaterialButton btnReset;

    @NonNull
    public final Slider heightSlider;

    @NonNull
    public final AdContainerBinding nativeAd;

    @NonNull
    public final Slider opacitySlider;

    @NonNull
    public final ImageFilterView previewView;

    @NonNull
    public final Slider widthSlider;

    /**
     * Each argument is stored once under its own name and then again under an alias field. Nothing
     * is copied, so a listener or value set through either name of a pair reaches the same widget.
     */
    public FragmentResizeBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSave,
            @NonNull AdContainerBinding nativeAdBinding, @NonNull Slider sliderHeight,
            @NonNull Slider sliderOpacity, @NonNull Slider sliderWidth, @NonNull Toolbar toolbar,
            @NonNull ImageFilterView topView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.nativeAdBinding = nativeAdBinding;
        this.sliderHeight = sliderHeight;
        this.sliderOpacity = sliderOpacity;
        this.sliderWidth = sliderWidth;
        this.toolbar = toolbar;
        this.topView = topView;
        this.tvTitle = tvTitle;
        // Alias pairs are btnApply/btnSave, btnReset/btnCancel, heightSlider/sliderHeight,
        // nativeAd/nativeAdBinding, opacitySlider/sliderOpacity, previewView/topView and
        // widthSlider/sliderWidth. Every field is final, so a pair can never drift apart.
        this.btnApply = btnSave;
        this.btnReset = btnCancel;
        this.heightSlider = sliderHeight;
        this.nativeAd = nativeAdBinding;
        this.opacitySlider = sliderOpacity;
        this.previewView = topView;
        this.widthSlider = sliderWidth;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
