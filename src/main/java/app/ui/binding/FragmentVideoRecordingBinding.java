/*
 * Holds the screen-recording settings views: a root, a switch, a resolution row with its value
 * text, a toolbar, a title and a ViewStub. The constructor stores these seven objects and repeats
 * three of them under four more field names.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Screen-recording settings (fragment_video_recording); DispatchFunction 15 inflates it.
 */
public final class FragmentVideoRecordingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SwitchCompat advanceVideoSwitch;

    @NonNull
    public final LinearLayout resolutionLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvResolutionValue;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewStub viewStub;

    @NonNull
    public final SwitchCompat advancedModeSwitch;

    @NonNull
    public final ViewStub advancedOptionsStub;

    @NonNull
    public final SwitchCompat resolutionCheckBox;

    @NonNull
    public final TextView resolutionText;

    public FragmentVideoRecordingBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchCompat advanceVideoSwitch, @NonNull LinearLayout resolutionLayout,
            @NonNull Toolbar toolbar, @NonNull TextView tvResolutionValue,
            @NonNull TextView tvTitle, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.advanceVideoSwitch = advanceVideoSwitch;
        this.resolutionLayout = resolutionLayout;
        this.toolbar = toolbar;
        this.tvResolutionValue = tvResolutionValue;
        this.tvTitle = tvTitle;
        // A ViewStub removes itself from its parent when inflated. After that, viewStub and
        // advancedOptionsStub point at a detached stub, and the inflated view has to come from the
        // inflate call's return value.
        this.viewStub = viewStub;
        // advanceVideoSwitch gets two more names, advancedModeSwitch and resolutionCheckBox, so
        // all three fields are one SwitchCompat. advancedOptionsStub is viewStub, and
        // resolutionText is tvResolutionValue.
        this.advancedModeSwitch = advanceVideoSwitch;
        this.advancedOptionsStub = viewStub;
        this.resolutionCheckBox = advanceVideoSwitch;
        this.resolutionText = tvResolutionValue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
