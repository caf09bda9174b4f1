// Stand-in for ExoPlayer's MediaItem.ClippingConfiguration, under the name
// app/ads/CallbackDispatcher uses. Its bundle decoder is the project's CallbackDispatcher kind 21.
package media;

import app.ads.CallbackDispatcher;

public class ClipSettings implements BundleValue {
    public static final BundleCreator CREATOR = new CallbackDispatcher(21);

    public final long startPositionMs;
    public final long endPositionMs;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final boolean startsAtKeyFrame;

    ClipSettings(ClipBuilder builder) {
        startPositionMs = builder.startPositionMs;
        endPositionMs = builder.endPositionMs;
        relativeToLiveWindow = builder.relativeToLiveWindow;
        relativeToDefaultPosition = builder.relativeToDefaultPosition;
        startsAtKeyFrame = builder.startsAtKeyFrame;
    }
}
