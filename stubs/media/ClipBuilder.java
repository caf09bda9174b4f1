// Stand-in for ExoPlayer's MediaItem.ClippingConfiguration.Builder, under the name
// app/ads/CallbackDispatcher uses: where a clip starts and ends, in milliseconds.
package media;

public final class ClipBuilder {
    public long startPositionMs;
    /** Long.MIN_VALUE: the clip runs to the end. */
    public long endPositionMs = Long.MIN_VALUE;
    public boolean relativeToLiveWindow;
    public boolean relativeToDefaultPosition;
    public boolean startsAtKeyFrame;
}
