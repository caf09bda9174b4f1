/*
 * Runnable that refreshes a music panel once a second. Each run reads the current metadata and
 * playback state from the controller and passes them, with the stored views, to
 * DordaRoViewHelper.updateMusicUi. It then posts itself back on the handler with a 1000 ms delay.
 * Nothing in run stops the loop; it continues until the pending callback is removed from the
 * handler.
 */
package app.dordaro;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class PlaybackProgressUpdater implements java.lang.Runnable {

    public final MediaController controller;
    public final Handler handler;
    public final TextView durationView;
    public final TextView positionView;
    public final ImageFilterView artworkView;
    public final TextView titleView;
    public final DordaRoViewHelper helper;
    public final TextView artistView;
    public final ImageView albumArtView;

    public PlaybackProgressUpdater(MediaController controller,
                                   Handler handler,
                                   TextView durationView,
                                   TextView positionView,
                                   ImageFilterView artworkView,
                                   TextView titleView,
                                   DordaRoViewHelper helper,
                                   TextView artistView,
                                   ImageView albumArtView) {
        this.controller = controller;
        this.handler = handler;
        this.durationView = durationView;
        this.positionView = positionView;
        this.artworkView = artworkView;
        this.titleView = titleView;
        this.helper = helper;
        this.artistView = artistView;
        this.albumArtView = albumArtView;
    }

    @Override
    public final void run() {
        // Both values are read fresh on each tick, and either may be null; updateMusicUi receives
        // them as they are.
        MediaMetadata metadata = controller.getMetadata();
        PlaybackState state = controller.getPlaybackState();
        DordaRoViewHelper.updateMusicUi(durationView, positionView, artworkView, titleView, helper, artistView, albumArtView, metadata, state);
        // The repost comes after the UI update, so an exception thrown by updateMusicUi ends the
        // loop.
        handler.postDelayed(this, 1000L);
    }
}
