package app.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle callback that handles the end of video playback.
 */
public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    /**
     * Called when the video ends; defers to the default handling.
     */
    @Override
    public final void onVideoEnd() {
        // Adds no behaviour of its own; the end of playback is handled exactly as in the base
        // class.
        super.onVideoEnd();
    }
}
