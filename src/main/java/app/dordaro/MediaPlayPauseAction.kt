/*
 * Sends one transport command to a single media controller. actionId 0 toggles between play and
 * pause, 1 skips forward, and any other value, not only 2, skips back.
 */
package app.dordaro

import android.media.session.MediaController
import android.media.session.PlaybackState

/**
 * Media controls for [controller], chosen by [actionId]:
 *   0 -> play/pause toggle
 *   1 -> skip to next track
 *   2 -> skip to previous track
 */
class MediaPlayPauseAction(
    private val controller: MediaController,
    private val actionId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                val stateObj = controller.playbackState?.state
                when (stateObj) {
                    PlaybackState.STATE_PLAYING -> controller!!.transportControls.pause()
                    // Stopped is treated like paused, so it starts playing. Buffering, a null
                    // state and other states send nothing.
                    PlaybackState.STATE_PAUSED, PlaybackState.STATE_STOPPED ->
                        controller!!.transportControls.play()
                }
            }

            1 -> controller.transportControls.skipToNext()
            else -> controller.transportControls.skipToPrevious()
        }
    }
}
