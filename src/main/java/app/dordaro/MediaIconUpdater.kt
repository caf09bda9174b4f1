/*
 * Toggles playback of the first media controller in a list and swaps an ImageView's icon to show
 * the action now offered. A playing session gets the play icon and is paused. A paused session
 * gets the pause icon and is played. Both actionId branches run the same steps.
 */
package app.dordaro

import android.media.session.MediaController
import android.media.session.PlaybackState
import android.widget.ImageView
import com.control.center.ioscontrol.R

/**
 * Toggles playback of the first media controller and updates [icon].
 * Both values of [actionId] do the same.
 */
class MediaIconUpdater(
    private val controllers: List<MediaController>?,
    private val icon: ImageView,
    private val actionId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            // A null list passes this check, because null != 0, and then does nothing since each
            // later step is a safe call. An empty list is skipped here.
            0 -> if (controllers?.size != 0) {
                val mediaController = controllers?.get(0)
                val stateObj = mediaController?.playbackState?.state
                // Any other state, such as stopped, buffering or a missing playback state, leaves
                // both the icon and the playback unchanged.
                when (stateObj) {
                    PlaybackState.STATE_PLAYING -> {
                        icon.setImageResource(R.drawable.play_music_icon)
                        mediaController!!.transportControls.pause()
                    }

                    PlaybackState.STATE_PAUSED -> {
                        icon.setImageResource(R.drawable.pause_music_icon)
                        mediaController!!.transportControls.play()
                    }
                }
            }

            else -> if (controllers?.size != 0) {
                val mediaController = controllers?.get(0)
                val stateObj = mediaController?.playbackState?.state
                when (stateObj) {
                    PlaybackState.STATE_PLAYING -> {
                        icon.setImageResource(R.drawable.play_music_icon)
                        mediaController!!.transportControls.pause()
                    }

                    PlaybackState.STATE_PAUSED -> {
                        icon.setImageResource(R.drawable.pause_music_icon)
                        mediaController!!.transportControls.play()
                    }
                }
            }
        }
    }
}
