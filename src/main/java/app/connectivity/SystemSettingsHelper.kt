/*
 * Reads and writes device settings: screen brightness through Settings.System, and music, alarm
 * and ring stream volumes through AudioManager. Each method looks up its system service on every
 * call, and the class holds no state of its own. Getters return -1 when the setting is missing or
 * any exception is thrown, so callers must treat -1 as unknown. Setters catch and print every
 * exception and return nothing.
 */
package app.connectivity

import android.content.Context
import android.media.AudioManager
import android.os.PowerManager
import android.provider.Settings

import app.util2.DeviceUtils

import com.example.controlcenter.services.AccService

import java.util.Arrays

class SystemSettingsHelper(val context: AccService) {

    /**
     * The two-argument getInt throws SettingNotFoundException when SCREEN_BRIGHTNESS has no stored
     * value, which becomes -1.
     */
    fun getScreenBrightness(): Int {
        return try {
            val brightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            brightness
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            -1
        }
    }
    /**
     * Returns the highest index of the music stream, which is the top of the range setMusicVolume
     * works in. A null service fails at the !! and yields -1.
     */
    fun getMaxMusicVolume(): Int {
        return try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            -1
        }
    }
    fun getMusicVolume(): Int {
        try {
            // audio manager
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            // getting current music volume
            val maxMusicVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            // return volume
            return maxMusicVolume
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return -1
    }
    fun getAlarmVolume(): Int {
        return try {
            // audio manager
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            // getting alarm volume
            val alarmVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_ALARM)
            alarmVolume
            // return volume
            audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            -1
        }
    }
    /**
     * Reads a field named BRIGHTNESS_ON by reflection, searching the runtime class's declared
     * fields. If no such field exists, access is refused, or the value is not an Int, the result
     * is -1.
     */
    fun getReflectedBrightnessOn(): Int {
        return try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val field = Arrays.stream(powerManager.javaClass.declaredFields).filter {
                it.name.equals("BRIGHTNESS_ON")
            }
            .findFirst()
                .orElse(null)
            if (field != null) {
                // Lifts Java access checks. Without it, get on a non-public field throws
                // IllegalAccessException, which falls through to -1.
                field.isAccessible = true
                try {
                    return field.get(powerManager) as Int
                } catch (ignored: java.lang.IllegalAccessException) {
                    // fall through to -1
                }
            }
            -1
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            -1
        }
    }
    /**
     * The flags argument depends on the device check in DeviceUtils. When it is true, FLAG_SHOW_UI
     * makes the system volume panel appear; otherwise 0 changes the level without any UI.
     */
    fun setMusicVolume(newVolume: Int) {
        try {
            val isOppo = DeviceUtils.isOppo()
            try {
                if(isOppo){
                    val audioManager =
                        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    audioManager!!.setStreamVolume(
                        AudioManager.STREAM_MUSIC, newVolume,
                        AudioManager.FLAG_SHOW_UI
                    )
                }
                else{
                    val audioManager =
                        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    audioManager!!.setStreamVolume(
                        AudioManager.STREAM_MUSIC, newVolume,
                        0
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Alarm and ring levels share setStreamVolume, which passes flags 0, so no volume panel
     * appears for them.
     */
    fun setAlarmVolume(newVolume: Int) = setStreamVolume(AudioManager.STREAM_ALARM, newVolume)

    fun setRingtoneVolume(newVolume: Int) = setStreamVolume(AudioManager.STREAM_RING, newVolume)

    // Sets the level silently; a failure is only printed, as for the music stream.
    private fun setStreamVolume(stream: Int, newVolume: Int) {
        try {
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(stream, newVolume, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writing SCREEN_BRIGHTNESS needs permission to modify system settings. Without it, the
     * SecurityException is caught and printed and brightness stays as it was.
     */
    fun setScreenBrightness(newBrightness: Int) {
        try {
            Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, newBrightness)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
