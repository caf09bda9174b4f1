/*
 * Media controller callback that hands each metadata change and each playback-state change to a
 * DordaRoViewHelper, after the framework's base handling.
 */
package app.dordaro;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

public final class MediaCallbackForwarder extends MediaController.Callback {
    public final DordaRoViewHelper target;

    public MediaCallbackForwarder(DordaRoViewHelper target) {
        this.target = target;
    }


    @Override
    public final void onMetadataChanged(MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        // The metadata is passed on as received, with no null check here.
        target.updateMetadata(metadata);
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState state) {
        super.onPlaybackStateChanged(state);
        target.updatePlaybackState(state);
    }


}
