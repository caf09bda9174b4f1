/*
 * Receives slider progress and sets a stream volume from it. `streamType` 1 sets music volume
 * through the helper, 0 sets the alarm stream, and any other value sets the ring stream through
 * AudioManager. Each branch scales the progress the same way before applying it.
 */
package app.dordaro

import android.content.Context
import android.media.AudioManager
import android.util.Log
import app.seekbar.IosStateCallback

class VolumeChangeListener(val multiplier : Int, val dordaRoViewHelper: DordaRoViewHelper2, val streamType : Int) : IosStateCallback {
    override fun onProgressChanged(i: Int, j: Int) {
        when (streamType) {
            1 -> {
                // Integer arithmetic truncates. For example, progress 50 with multiplier 15 gives
                // 750 / 100 = 7.
                val volume = i * multiplier / 100
                dordaRoViewHelper.brightnessVolumeHelper.setMusicVolume(volume)
                Log.d("DordaRoViewHelper", "initListenersDordaRoElements: music volume is $volume")
            }
            0 -> {
                val volume = i * multiplier / 100
                val brightnessVolumeHelper = dordaRoViewHelper.brightnessVolumeHelper
                try {
                    // AudioManager can throw, for instance on restricted streams. The exception is
                    // caught so a slider move never crashes the callback.
                    val audioManager = brightnessVolumeHelper.context.getSystemService(
                        Context.AUDIO_SERVICE
                    ) as AudioManager
                    // Flags 0 changes the volume without showing the system volume UI or playing a
                    // sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.d("DordaRoViewHelper", "initListenersDordaRoElements: alarm volume is $volume")
            }
            else -> {
                val volume = i * multiplier / 100
                val brightnessVolumeHelper = dordaRoViewHelper.brightnessVolumeHelper
                try {
                    val audioManager = brightnessVolumeHelper.context.getSystemService(
                        Context.AUDIO_SERVICE
                    ) as AudioManager
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, volume, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.d("DordaRoViewHelper", "initListenersDordaRoElements: ringtone volume is $volume")
            }
        }
    }
}
