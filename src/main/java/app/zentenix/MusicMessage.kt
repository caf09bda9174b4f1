/*
 * Playback snapshot sent as a DynamicMessage: track details, optional art, duration, current
 * position, source package and play state.
 */
package app.zentenix

import android.graphics.drawable.Drawable
import com.example.controlcenter.zentenix.DynamicMessage

data class MusicMessage(
    val title: String,
    val artist: String,
    val album: String,
    val albumArt: Drawable?,
    val totalDuration: Long,
    val currentTime: Long,
    val packageName: String,
    val isPlaying : Boolean
) : DynamicMessage()
