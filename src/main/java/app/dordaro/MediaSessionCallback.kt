/*
 * Bridges a MediaController's callbacks into the app's UI: one mode writes the track name into a
 * TextView, and the other mirrors play and pause changes either into the expanded island view or
 * onto DynamicMessageBus. The kind value fixed at construction decides which callback does work,
 * and the other callback only defers to the base class. In playback mode, owner must be a
 * MyNotificationListener whose playbackState, job, metadata, settings and mediaController are read
 * or updated here. payload must be a StatusBarNotification when a play message is sent. A state
 * equal to the listener's last stored one is ignored.
 */
package app.dordaro

import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.service.notification.StatusBarNotification
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.MyNotificationListener
import app.zentenix.DynamicViewHelper
import app.zentenix.DynamicMessageBus
import app.zentenix.emitEmptyMessage
import app.zentenix.MusicMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Media session callback: [kind] 0 shows the current title in a TextView on metadata changes,
 * [kind] 1 reacts to playback state changes for the notification listener.
 */
class MediaSessionCallback(
    val kind: Int, val owner: Any?,
    val payload: Any?
) : MediaController.Callback() {
    /**
     * Does work only for kind 0, picking the title, else the artist, else the fixed text "Music",
     * and writing it to payload as a nullable TextView. For example, a null title with artist "A"
     * shows "A". A null payload skips the write.
     */
    override fun onMetadataChanged(metadata: MediaMetadata?) {
        when (kind) {
            0 -> {
                super.onMetadataChanged(metadata)
                Log.d("DordaRoViewHelper", "onMetadataChanged: meta data changed ${metadata?.keySet()?.joinToString()}")
                try {
                    val title = metadata?.getString(MediaMetadata.METADATA_KEY_TITLE)
                    val artist = metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST)
                    if (title != null) {
                        (payload as TextView?)?.text = title
                    } else if (artist != null) {
                        (payload as TextView?)?.text = artist
                    } else {
                        (payload as TextView?)?.text = "Music"
                    }
                } catch (e : Exception){
                    // Any exception in the try block is printed, and the label falls back to
                    // "Music".
                    e.printStackTrace()
                    (payload as TextView?)?.text = "Music"
                }
            }
            else -> super.onMetadataChanged(metadata)
        }
    }

    /**
     * Does work only for kind 1, and the unchecked cast below throws if owner is not a
     * MyNotificationListener.
     */
    override fun onPlaybackStateChanged(state: PlaybackState?) {
        when (kind) {
            1 -> {
                super.onPlaybackStateChanged(state)
                val mCtx = owner as MyNotificationListener
                Log.d(mCtx.tag, "onPlaybackStateChanged: $state")
                // Work is skipped when the new state equals the stored one. Otherwise the state is
                // stored before branching, so other states, including null, are recorded but
                // trigger nothing.
                if (state != mCtx.playbackState){
                    mCtx.playbackState = state
                    when (state?.state) {
                        PlaybackState.STATE_PAUSED -> {
                            // When the island is expanded, the pause is shown in place by
                            // cancelling the listener's job and swapping in the play icon. When it
                            // is collapsed, an empty message is emitted instead.
                            if (DynamicViewHelper.isExpanded) {
                                mCtx.job?.cancel()
                                // pause music
                                MyNotificationListener.islandHolder?.helper?.contentView?.findViewById<ImageView?>(
                                    R.id.play_pause_iv
                                )?.setImageResource(R.drawable.play_music_icon)
                                // Kept on the companion object, so it is shared rather than held
                                // per listener instance.
                                MyNotificationListener.playingState = PlaybackState.STATE_PAUSED
                            } else{
                                // send data to island
                                Log.d(mCtx.tag, "onPlaybackStateChanged: should update flow for pause")
                                // Runs in a coroutine launched on the bus's scope, so this
                                // callback returns without waiting for the emit.
                                DynamicMessageBus.scope.launch {
                                    emitEmptyMessage(false)
                                }
                            }
                        }

                        PlaybackState.STATE_PLAYING -> {
                            if (DynamicViewHelper.isExpanded) {
                                mCtx.job?.cancel()
                                // The old job is cancelled before startTimeCalculation is called.
                                // The check below reads mCtx.job afresh, so it sees whatever job
                                // that call leaves there.
                                mCtx.startTimeCalculation()
                                // play music
                                MyNotificationListener.islandHolder?.helper?.contentView?.findViewById<ImageView?>(
                                    R.id.play_pause_iv
                                )?.setImageResource(R.drawable.pause_music_icon)
                                MyNotificationListener.playingState = PlaybackState.STATE_PLAYING
                                state?.position
                                val activeJob = mCtx.job
                                // Progress updates are launched on the main dispatcher only while
                                // that job is active. A null or finished job skips them.
                                if (activeJob != null && activeJob.isActive) {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        mCtx.updatePlaybackProgress()
                                    }
                                }
                            } else {
                                // send data to island
                                val settings = mCtx.settings
                                // A missing settings object counts as music enabled, so play
                                // messages are still sent.
                                if (settings == null || settings.isDynamicMusicEnabled()) {
                                    Log.d(
                                        mCtx.tag,
                                        "onPlaybackStateChanged: should update flow for play"
                                    )
                                    val metadata = mCtx.metadata
                                    // Without stored metadata, no message is sent for this play
                                    // event.
                                    if (metadata != null) {
                                        // A missing title, artist or album becomes an empty
                                        // string, so MusicMessage gets no null for them. Album art
                                        // stays null when no bitmap is stored.
                                        val title = metadata.getString(
                                            MediaMetadata.METADATA_KEY_TITLE
                                        ) ?: ""
                                        val artist = mCtx.metadata?.getString(
                                            MediaMetadata.METADATA_KEY_ARTIST
                                        ) ?: ""
                                        val album = mCtx.metadata?.getString(
                                            MediaMetadata.METADATA_KEY_ALBUM) ?: ""
                                        val albumArt = mCtx.metadata?.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)?.let {
                                            BitmapDrawable(mCtx.resources, it)
                                        }
                                        val duration = mCtx.metadata?.getLong(MediaMetadata.METADATA_KEY_DURATION ) ?: 0L
                                        // The position comes from the listener's own controller
                                        // rather than from the state passed in, and it is 0L when
                                        // the controller or its state is null.
                                        val currentPlaybackPosition =
                                            mCtx.mediaController?.playbackState?.position ?: 0L
                                        // This cast is unchecked, so a payload of another type
                                        // throws here, after the fields above have been read.
                                        val packageName = (payload as StatusBarNotification).packageName // package name of the media sender
                                        Log.d(
                                            mCtx.tag,
                                            "onNotificationPosted: sending media notification"
                                        )
                                        // Sends the collected fields with true as the final
                                        // MusicMessage argument.
                                        DynamicMessageBus.send(
                                            MusicMessage(
                                                title, artist, album, albumArt,
                                                duration, currentPlaybackPosition, packageName, true))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> super.onPlaybackStateChanged(state)
        }
    }
}
