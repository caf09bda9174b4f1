/*
 * Holds the advanced recording options' views as final fields for code that already has those
 * views. There is no inflate or bind here, so the caller does the lookups and passes each view to
 * the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Advanced recording options (advanced_options_layout), inflated from the recording screen's
 * ViewStub; VideoRecordingFragment looks the views up and builds this.
 */
public final class AdvancedOptionsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View bitrateDivider;

    @NonNull
    public final LinearLayout bitrateLl;

    @NonNull
    public final View frameRateDivider;

    @NonNull
    public final LinearLayout frameRateLl;

    @NonNull
    public final View resolutionDivider;

    @NonNull
    public final TextView tvBitrateValue;

    @NonNull
    public final TextView tvFrameRateValue;

    @NonNull
    public final SwitchCompat useAudioBgSwitch;

    public AdvancedOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull View bitrateDivider,
            @NonNull LinearLayout bitrateLl, @NonNull View frameRateDivider,
            @NonNull LinearLayout frameRateLl, @NonNull View resolutionDivider,
            @NonNull TextView tvBitrateValue, @NonNull TextView tvFrameRateValue,
            @NonNull SwitchCompat useAudioBgSwitch) {
        this.rootView = rootView;
        this.bitrateDivider = bitrateDivider;
        this.bitrateLl = bitrateLl;
        this.frameRateDivider = frameRateDivider;
        this.frameRateLl = frameRateLl;
        this.resolutionDivider = resolutionDivider;
        this.tvBitrateValue = tvBitrateValue;
        this.tvFrameRateValue = tvFrameRateValue;
        this.useAudioBgSwitch = useAudioBgSwitch;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without
     * a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
