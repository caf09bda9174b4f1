/*
 * Turns slider progress, given as a percentage, into screen brightness for action 0 or music
 * volume for any other action. It then swaps the matching overlay icon to reflect the new level.
 */
package app.dordaro

import android.util.Log
import android.widget.ImageView
import app.seekbar.IosStateCallback
import com.control.center.ioscontrol.R

internal class SliderChangeListener(
    private val helper: DordaRoViewHelper2,
    private val action: Int,
) : IosStateCallback {

    override fun onProgressChanged(progressPercentage: Int, maxProgressVal: Int) {
        when (action) {
            0 -> {
                val brightness = helper.brightnessVolumeHelper.getReflectedBrightnessOn()
                // Fall back to the full 0..255 range when the maximum cannot be read
                val setBrightnessVal = (if (brightness == -1) 255 else brightness) * progressPercentage / 100
                // At 0% the value would be 0, which is raised to 1.
                if (setBrightnessVal <= 0) helper.brightnessVolumeHelper.setScreenBrightness(1)
                else helper.brightnessVolumeHelper.setScreenBrightness(setBrightnessVal)
                val brightnessIconDialog =
                    helper.rootView?.findViewById<ImageView>(R.id.brightness_icon_dialog)
                // Icon bands: 0 to 25 percent uses the minimum icon, 26 to 70 the medium icon, and
                // anything higher the maximum icon.
                if (progressPercentage in 0..25) {
                    brightnessIconDialog?.setImageResource(R.drawable.min_bightness_ios_icon)
                } else if (progressPercentage in 26..70) {
                    brightnessIconDialog?.setImageResource(R.drawable.medium_brightness_ios_icon)
                } else {
                    brightnessIconDialog?.setImageResource(R.drawable.max_brightness_ios_icon)
                }
            }
            else -> {
                try {
                    // Example: a maximum of 15 at 50% gives 750 / 100 = 7.
                    val volume =
                        helper.brightnessVolumeHelper.getMaxMusicVolume() * progressPercentage / 100
                    helper.brightnessVolumeHelper.setMusicVolume(volume)
                    // The icon level is scaled by maxProgressVal, so the thresholds below apply to
                    // the scaled value: with a maximum of 100, 50% gives 50 and the low-volume
                    // icon. A level of 0 or above 100 shows the mute icon.
                    val volLevel = progressPercentage * maxProgressVal / 100
                    Log.d(
                        "DordaRoViewHelper",
                        "initListenersDordaRoElements: volume is $volLevel"
                    )
                    val volumeImg = helper.rootView?.findViewById<ImageView>(R.id.volume_img)
                    if (volLevel in 1..65) {
                        volumeImg?.setImageResource(R.drawable.less_volume_ios_icon)
                    } else if (volLevel in 66..100) {
                        volumeImg?.setImageResource(R.drawable.max_volume_ios_icon)
                    } else {
                        volumeImg?.setImageResource(R.drawable.mute_ios_icon)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
