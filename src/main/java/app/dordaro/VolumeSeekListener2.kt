/*
 * Maps a 0–100 seekbar progress onto a stream volume as progress*max/100 and sets it through the
 * helper. Modes 0, 1 and 2 set the alarm, music and ringtone volume. Any other mode sets the music
 * volume inside a try, so failures are only printed.
 */
package app.dordaro

import android.util.Log
import app.seekbar.IosStateCallback

class VolumeSeekListener2(
    private val max: Int,
    private val controls: DordaRoViewHelper,
    private val mode: Int
) :  IosStateCallback {

    //A call back function to handle volume seekbar progress changes
    override fun onProgressChanged(progress: Int, seekbarMaxProg: Int) {
        when (mode) {
            0 -> {
                // Integer division truncates: a maximum of 7 at progress 50 gives 3, and progress
                // 0 always gives 0.
                val volume = progress * max / 100
                controls.brightnessVolumeHelper.setAlarmVolume(volume)
                Log.d("DordaRoViewHelper", "Alarm volume changed: $volume")
            }

            1 -> {
                val volume = progress * max / 100
                controls.brightnessVolumeHelper.setMusicVolume(volume)
                Log.d("DordaRoViewHelper", "Music volume changed: $volume")
            }

            2 -> {
                val volume = progress * max / 100
                Log.i("MY_VOLUME_TAG", "onChanged: IOS VOLUME TAG")
                controls.brightnessVolumeHelper.setRingtoneVolume(volume)
                Log.d("DordaRoViewHelper", "Ringtone volume changed: $volume")
            }

            else -> {
                // Only this fallback branch catches exceptions from the helper. Failures in the
                // alarm, music and ringtone branches propagate to the caller.
                try {
                    var volume = max
                    volume = progress * volume / 100
                    controls.brightnessVolumeHelper.setMusicVolume(volume)
                    Log.d("LAND_SCAPE_VOLUME_TAG", "initListenersDordaRoElements: volume is $volume")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
