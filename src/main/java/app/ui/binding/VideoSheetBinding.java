/*
 * Holds the video sheet's views as final fields so callers reach the close button, player and
 * title without lookups. The constructor only stores its arguments and checks nothing. getRoot
 * returns the ConstraintLayout passed in, and since there is no inflate or bind here, whoever
 * builds it must supply views taken from an inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;

/**
 * Notch video sheet (dynamic_island_video_bottom_sheet); ControlSheetLambda 0 inflates it.
 */
public final class VideoSheetBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton closeBtn;

    @NonNull
    public final PlayerView exoPlayerView;

    @NonNull
    public final TextView titleTv;

    public VideoSheetBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton closeBtn,
            @NonNull PlayerView exoPlayerView, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.exoPlayerView = exoPlayerView;
        this.titleTv = titleTv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
