/*
 * Media controller callback that redraws a music panel through DordaRoViewHelper.updateMusicUi
 * whenever the metadata or the playback state changes. Each event carries only one of the two
 * values. The other is read back from the stored controller, so updateMusicUi always receives the
 * full set of views plus both values.
 */
package app.dordaro;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class MediaInfoUpdater extends MediaController.Callback {

    public final TextView titleView;
    public final TextView artistView;
    public final ImageFilterView artworkView;
    public final TextView durationView;
    public final MediaController controller;
    public final DordaRoViewHelper helper;
    public final TextView albumView;
    public final ImageView albumArtView;

    /**
     * The constructor order differs from the field order. The views reach updateMusicUi in the
     * order titleView, artistView, artworkView, durationView, helper, albumView, albumArtView.
     */
    public MediaInfoUpdater(MediaController controller,
                            TextView titleView,
                            TextView artistView,
                            ImageFilterView artworkView,
                            TextView durationView,
                            DordaRoViewHelper helper,
                            TextView albumView,
                            ImageView albumArtView) {
        super();
        this.controller = controller;
        this.titleView = titleView;
        this.artistView = artistView;
        this.artworkView = artworkView;
        this.durationView = durationView;
        this.helper = helper;
        this.albumView = albumView;
        this.albumArtView = albumArtView;
    }

    @Override
    public final void onMetadataChanged(MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        // onMetadataChanged supplies no playback state, so the current one is fetched; it may be
        // null when the controller has none yet.
        PlaybackState state = controller.getPlaybackState();
        DordaRoViewHelper.updateMusicUi(titleView, artistView, artworkView, durationView, helper, albumView, albumArtView, metadata, state);
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState state) {
        super.onPlaybackStateChanged(state);
        // Likewise the latest metadata is read back here and may be null.
        MediaMetadata metadata = controller.getMetadata();
        DordaRoViewHelper.updateMusicUi(titleView, artistView, artworkView, durationView, helper, albumView, albumArtView, metadata, state);
    }
}
