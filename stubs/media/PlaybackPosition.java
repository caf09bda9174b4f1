// Stand-in for ExoPlayer's Player.PositionInfo, under the name app/ads/CallbackDispatcher uses:
// where playback stands (item, period, positions, ad). Fields are keyed in a bundle by their
// index in base 36 (keyFor).
package media;

public final class PlaybackPosition implements BundleValue {
    public final Object windowUid;
    public final int mediaItemIndex;
    public final MediaEntry mediaEntry;
    public final Object periodUid;
    public final int periodIndex;
    public final long positionMs;
    public final long contentPositionMs;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;

    public PlaybackPosition(Object windowUid, int mediaItemIndex, MediaEntry mediaEntry, Object periodUid,
                            int periodIndex, long positionMs, long contentPositionMs,
                            int adGroupIndex, int adIndexInAdGroup) {
        this.windowUid = windowUid;
        this.mediaItemIndex = mediaItemIndex;
        this.mediaEntry = mediaEntry;
        this.periodUid = periodUid;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
    }

    public static String keyFor(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
