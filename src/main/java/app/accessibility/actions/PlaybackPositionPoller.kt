/*
 * Pushes the playback position to the island holder each second while playback is playing.
 */
package app.accessibility.actions

import android.media.session.PlaybackState
import com.example.controlcenter.services.MyNotificationListener
import kotlinx.coroutines.delay

suspend fun PlaybackPositionPoller(listener: MyNotificationListener) {
    // The check runs before the first update, so nothing is sent unless playback is already
    // playing.
    while (MyNotificationListener.playingState == PlaybackState.STATE_PLAYING) {
        MyNotificationListener.islandHolder?.updateTime(
            listener.mediaController?.playbackState?.position ?: 0L
        )
        delay(1000)
    }
}
