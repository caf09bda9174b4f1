// Stand-in for ExoPlayer's MediaItem.ClippingProperties, under the name
// app/ads/CallbackDispatcher uses: the clip a media entry holds (UNSET: the whole item).
package media;

public final class ClipProperties extends ClipSettings {
    public static final ClipProperties UNSET = new ClipProperties(new ClipBuilder());

    public ClipProperties(ClipBuilder builder) {
        super(builder);
    }
}
