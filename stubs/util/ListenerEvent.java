// Stand-in for ExoPlayer's ListenerSet.Event, under the name app/ads/CallbackDispatcher uses: an
// event handed to each registered player listener (a media.PlayerListener).
package util;

public interface ListenerEvent {
    void invoke(Object listener);
}
