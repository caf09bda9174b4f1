/*
 * Media controller callback that logs the keys of each new metadata set and writes its text and
 * album art into a music panel. The title view shows the title, falling back to the artist and
 * then to "Unknown". The album-artist view shows the album artist, and the image view shows the
 * album-art bitmap. Each view may be null and is then skipped.
 */
package app.dordaro;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Set;

public final class MetadataTextUpdater extends MediaController.Callback {

    public final DordaRoViewHelper2 helper;
    public final TextView titleView;
    public final TextView albumArtistView;
    public final ImageView albumArtView;

    public MetadataTextUpdater(DordaRoViewHelper2 helper,
                               TextView titleView,
                               TextView albumArtistView,
                               ImageView albumArtView) {
        super();
        this.helper = helper;
        this.titleView = titleView;
        this.albumArtistView = albumArtistView;
        this.albumArtView = albumArtView;
    }

    @Override
    public final void onMetadataChanged(MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        String keys;
        StringBuilder builder = new StringBuilder();

        builder.append("onMetadataChanged: meta data changed ");
        // Null metadata or a null key set is appended as the text "null", so the log line is still
        // written.
        if (metadata == null) {
            keys = null;
        } else {
            Set<String> set = metadata.keySet();
            if (set == null) {
                keys = null;
            } else {
                // Keys are joined in the set's iteration order, so two keys log as, for example,
                // "android.media.metadata.TITLE, android.media.metadata.ARTIST".
                keys = String.join(", ", set);
            }
        }
        builder.append(keys);
        Log.d("DordaRoViewHelper", builder.toString());


        try {
            String title;
            if (metadata == null) {
                title = null;
            } else {
                title = metadata.getString("android.media.metadata.TITLE");
            }

            String artist;
            if (metadata == null) {
                artist = null;
            } else {
                artist = metadata.getString("android.media.metadata.ARTIST");
            }

            // Title wins over artist: metadata with only an artist puts the artist name in the
            // title view, and with neither the view shows "Unknown".
            if (title != null) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            } else if (artist != null) {
                if (titleView != null) {
                    titleView.setText(artist);
                }
            } else if (titleView != null) {
                titleView.setText("Unknown");
            }

            TextView albumArtistText = this.albumArtistView;
            if (albumArtistText != null) {
                try {
                    String albumArtist;
                    if (metadata == null) {
                        albumArtist = null;
                    } else {
                        albumArtist = metadata.getString("android.media.metadata.ALBUM_ARTIST");
                    }
                    // A missing album artist sets null text, which empties the view. An exception
                    // here also empties it, without abandoning the rest of the update.
                    albumArtistText.setText(albumArtist);
                } catch (Exception e) {
                    albumArtistText.setText("");
                }
            }
        } catch (Exception e) {
            // A failure in the text step shows "Unknown" and returns before the artwork step, so
            // the previous album art stays.
            e.printStackTrace();
            TextView textView = titleView;
            if (textView != null) {
                textView.setText("Unknown");
            }
            return;
        }
        try {
            ImageView imageView = this.albumArtView;
            if (imageView != null) {
                Bitmap bitmap;
                if (metadata == null) {
                    bitmap = null;
                } else {
                    // Without album art the bitmap is null, which clears the image; any exception
                    // in this step is ignored.
                    bitmap = metadata.getBitmap("android.media.metadata.ALBUM_ART");
                }
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
        }
    }
}
