// Stand-in for ExoPlayer's MediaItem.LiveConfiguration, under the name app/ads/CallbackDispatcher
// uses: target, lowest and highest live offsets and playback speeds. Its bundle decoder is the
// project's CallbackDispatcher kind 22.
package media;

import app.ads.CallbackDispatcher;

public final class LiveSettings implements BundleValue {
    /** The "not set" value of the offsets (kind 22 reads a missing one as this too). */
    public static final long TIME_UNSET = -9223372036854775807L;
    /** The "not set" value of the speeds. */
    public static final float RATE_UNSET = -3.4028235E38f;

    public static final LiveSettings UNSET =
            new LiveSettings(TIME_UNSET, TIME_UNSET, TIME_UNSET, RATE_UNSET, RATE_UNSET);
    public static final BundleCreator CREATOR = new CallbackDispatcher(22);

    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;
    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;

    public LiveSettings(long targetOffsetMs, long minOffsetMs, long maxOffsetMs,
                        float minPlaybackSpeed, float maxPlaybackSpeed) {
        this.targetOffsetMs = targetOffsetMs;
        this.minOffsetMs = minOffsetMs;
        this.maxOffsetMs = maxOffsetMs;
        this.minPlaybackSpeed = minPlaybackSpeed;
        this.maxPlaybackSpeed = maxPlaybackSpeed;
    }
}
