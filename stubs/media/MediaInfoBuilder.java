// Stand-in for ExoPlayer's MediaMetadata.Builder, under the name app/ads/CallbackDispatcher uses.
// A null field is one the metadata doesn't give.
package media;

import android.net.Uri;
import android.os.Bundle;

/**
 * Unlike ExoPlayer's MediaMetadata.Builder, which has setters and build(), this stub has only
 * public fields, and the MediaInfo constructor reads them directly.
 */
public final class MediaInfoBuilder {
    public CharSequence title;
    public CharSequence artist;
    public CharSequence albumTitle;
    public CharSequence albumArtist;
    public CharSequence displayTitle;
    public CharSequence subtitle;
    public CharSequence description;
    public UserRating userRating;
    public UserRating overallRating;
    public byte[] artworkData;
    public Integer artworkDataType;
    public Uri artworkUri;
    public Integer trackNumber;
    public Integer totalTrackCount;
    public Integer folderType;
    public Boolean isPlayable;
    public Integer recordingYear;
    public Integer recordingMonth;
    public Integer recordingDay;
    public Integer releaseYear;
    public Integer releaseMonth;
    public Integer releaseDay;
    public CharSequence writer;
    public CharSequence composer;
    public CharSequence conductor;
    public Integer discNumber;
    public Integer totalDiscCount;
    public CharSequence genre;
    public CharSequence compilation;
    public CharSequence station;
    public Bundle extras;
}
