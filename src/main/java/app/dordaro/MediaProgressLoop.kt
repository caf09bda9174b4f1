/*
 * Polls the helper's media controller about once a second and pushes the estimated playback
 * position to the seek bar and time label until the given scope is cancelled.
 */
package app.dordaro

import android.media.session.PlaybackState
import android.os.SystemClock
import android.util.Log
import android.widget.SeekBar
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class MediaProgressLoop(
    private val helper: DordaRoViewHelper,
    private val seekBar: SeekBar?,
    private val timeText: TextView?,
) {

    suspend fun run(scope: CoroutineScope) {

        while (scope.isActive) {

            // The controller is read fresh on each pass, so a controller replaced on the helper is
            // picked up on the next tick.
            val controller = helper.mediaController

            val playbackState = controller?.playbackState
            if (playbackState != null) {

                // while playing, advance the last reported position by the time since that report
                val updatedPosition =
                    if (playbackState.state == PlaybackState.STATE_PLAYING) {

                        val timeSinceLastUpdate =
                            SystemClock.elapsedRealtime() -
                                    playbackState.lastPositionUpdateTime

                        // For example, a reported position of 30000 ms with 1500 ms since that
                        // report gives 31500 ms.
                        playbackState.position + timeSinceLastUpdate

                    } else {
                        playbackState.position
                    }

                seekBar?.progress = updatedPosition.toInt()

                timeText?.text =
                    DordaRoViewHelper.formatTime(updatedPosition)

                Log.d(
                    "MY_PROGRESS_TAG",
                    "updateUI: $updatedPosition"
                )
            }

            // Passes with no state also wait here; delay is a cancellation point, so cancelling
            // the scope ends the loop.
            delay(1000)
        }
    }
}
