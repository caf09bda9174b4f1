// Stand-in for ExoPlayer's MediaMetadata, under the name app/ads/CallbackDispatcher uses: a media
// item's titles, artwork, ratings, numbers and dates. Fields are keyed in a bundle by their index
// in base 36 (keyFor); the bundle decoder is the project's CallbackDispatcher kind 24.
package media;

import android.net.Uri;
import android.os.Bundle;

import app.ads.CallbackDispatcher;

/**
 * Unlike ExoPlayer's MediaMetadata, this stub has no toBundle, equals, hashCode or buildUpon. Two
 * instances with the same fields are therefore equal only if they are the same object, and nothing
 * here encodes one back into a bundle.
 */
public final class MediaInfo implements BundleValue {
    public static final MediaInfo EMPTY = new MediaInfo(new MediaInfoBuilder());
    public static final BundleCreator CREATOR = new CallbackDispatcher(24);

    public final CharSequence title;
    public final CharSequence artist;
    public final CharSequence albumTitle;
    public final CharSequence albumArtist;
    public final CharSequence displayTitle;
    public final CharSequence subtitle;
    public final CharSequence description;
    public final UserRating userRating;
    public final UserRating overallRating;
    public final byte[] artworkData;
    public final Integer artworkDataType;
    public final Uri artworkUri;
    public final Integer trackNumber;
    public final Integer totalTrackCount;
    public final Integer folderType;
    public final Boolean isPlayable;
    public final Integer recordingYear;
    public final Integer recordingMonth;
    public final Integer recordingDay;
    public final Integer releaseYear;
    public final Integer releaseMonth;
    public final Integer releaseDay;
    public final CharSequence writer;
    public final CharSequence composer;
    public final CharSequence conductor;
    public final Integer discNumber;
    public final Integer totalDiscCount;
    public final CharSequence genre;
    public final CharSequence compilation;
    public final CharSequence station;
    public final Bundle extras;

    public MediaInfo(MediaInfoBuilder builder) {
        title = builder.title;
        artist = builder.artist;
        albumTitle = builder.albumTitle;
        albumArtist = builder.albumArtist;
        displayTitle = builder.displayTitle;
        subtitle = builder.subtitle;
        description = builder.description;
        userRating = builder.userRating;
        overallRating = builder.overallRating;
        artworkData = builder.artworkData;
        artworkDataType = builder.artworkDataType;
        artworkUri = builder.artworkUri;
        trackNumber = builder.trackNumber;
        totalTrackCount = builder.totalTrackCount;
        folderType = builder.folderType;
        isPlayable = builder.isPlayable;
        recordingYear = builder.recordingYear;
        recordingMonth = builder.recordingMonth;
        recordingDay = builder.recordingDay;
        releaseYear = builder.releaseYear;
        releaseMonth = builder.releaseMonth;
        releaseDay = builder.releaseDay;
        writer = builder.writer;
        composer = builder.composer;
        conductor = builder.conductor;
        discNumber = builder.discNumber;
        totalDiscCount = builder.totalDiscCount;
        genre = builder.genre;
        compilation = builder.compilation;
        station = builder.station;
        extras = builder.extras;
    }

    public static String keyFor(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
