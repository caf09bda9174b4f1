/*
 * Turns a 0–100 seekbar progress into either screen brightness (mode 0) or music volume (any other
 * mode), applies it through the helper, and then swaps the matching icon in the helper's root view
 * according to the progress band. Brightness is scaled against a ceiling read from the helper.
 * Volume is scaled against the maximum music volume. The volume branch runs inside a try, so a
 * helper failure is only printed and the icon is left unchanged.
 */
package app.dordaro

import android.util.Log
import android.widget.ImageView
import app.seekbar.IosStateCallback
import com.control.center.ioscontrol.R

class BrightnessVolumeListener(
    private val viewHelper: DordaRoViewHelper,
    private val mode: Int
) : IosStateCallback {

    //function for handling brightness and volume seekbar progress changes
    override fun onProgressChanged(progressValue: Int, maxSeekbarProgress: Int) {
        when (mode) {
            0 -> {
                var brightness = viewHelper.brightnessVolumeHelper.getReflectedBrightnessOn()
                // A ceiling of -1 is treated as unavailable and replaced by 255. For example, a
                // ceiling of 255 at progress 40 gives 255*40/100 = 102.
                brightness = if (brightness == -1)
                    255
                else
                    brightness
                brightness = brightness * progressValue / 100
                // Progress 0 yields 0, which is raised to 1, so setScreenBrightness is never given
                // a value below 1.
                if (brightness <= 0)
                    viewHelper.brightnessVolumeHelper.setScreenBrightness(1)
                else
                    viewHelper.brightnessVolumeHelper.setScreenBrightness(brightness)
                viewHelper.rootView?.findViewById<ImageView>(R.id.brightness_icon_dialog)?.apply {
                    // The icon bands are 0–25 for minimum, 26–70 for medium, and everything else
                    // for maximum.
                    if (progressValue in 0..25)
                        setImageResource(
                            R.drawable.min_bightness_ios_icon_ios_18
                        )
                    else if (progressValue in 26..70)
                        setImageResource(
                            R.drawable.medium_brightness_ios_icon_ios18
                        )
                    else
                        setImageResource(
                            R.drawable.max_brightness_ios_icon_ios_18
                        )
                }
            }

            else -> {
                try {
                    viewHelper.brightnessVolumeHelper.apply {
                        var volume = getMaxMusicVolume()
                        // Integer division truncates: a maximum of 15 at progress 50 sets volume
                        // 7.
                        volume = volume * progressValue / 100
                        setMusicVolume(volume)
                        // The icon is chosen from progress scaled by the seekbar maximum, not from
                        // the stream volume just set. With a maximum of 100, progress passes
                        // through unchanged.
                        volume = progressValue * maxSeekbarProgress / 100
                        Log.d("DordaRoViewHelper", "initListenersDordaRoElements: volume is $volume")
                        viewHelper.rootView?.findViewById<ImageView>(R.id.volume_img)?.apply {
                            when (volume) {
                                // Any value outside 1..100, including 0, shows the mute icon, so
                                // every value gets some icon.
                                !in 1..100 ->
                                    setImageResource(
                                        R.drawable.mute_ios_icon_ios_18
                                    )

                                in 1..65 ->
                                    setImageResource(
                                        R.drawable.less_volume_ios_icon_ios_18
                                    )

                                in 66..100 ->
                                    setImageResource(
                                        R.drawable.max_volume_ios_icon_ios_18
                                    )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
