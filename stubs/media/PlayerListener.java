// Stand-in for ExoPlayer's Player.Listener, with the two events app/ads/CallbackDispatcher
// reports. ExoPlayer 2.19.1, the version served here, no longer has onSeekProcessed.
package media;

public interface PlayerListener {
    default void onSeekProcessed() {
    }

    default void onRenderedFirstFrame() {
    }
}
