/*
 * Wraps one private SharedPreferences file with typed getters and setters for control-center,
 * notch, screen-recording, guide and premium settings. Each getter reads straight from the file
 * and supplies its own default when the key has never been written. Most setters write through the
 * one shared editor field and call apply, so the in-memory value changes at once and the disk
 * write happens later. incrementFragmentVisitCount opens a fresh editor instead. The premium
 * marker also sets a flag on config.RemoteConfig.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

class ControlCenterPrefs internal constructor(context: Context) {

    val prefsName = "ControlCenterPrefs"

    /**
     * Opening the file waits for the first read of value. The editor initializer below does that
     * read during construction, so the file is opened when the object is built. This property must
     * stay declared above editor: initializers run top to bottom, and reading a lazy not yet
     * assigned would throw.
     */
    private val prefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    /**
     * One editor, created at construction, reused by every set and mark method below.
     */
    val editor: SharedPreferences.Editor = getPreferences().edit()

    fun getSelectedColor(): Int {
        return getPreferences().getInt("selectedColor", Color.LTGRAY)
    }

    fun getOrientation(): String? {
        return getPreferences().getString("orientation", "TOP")
    }

    /**
     * Returns -1 when no width has been saved; the height getter below uses the same default.
     */
    fun getResizeWidth(): Float {
        return getPreferences().getFloat("resizeWidth", -1f)
    }

    fun getResizeHeight(): Float {
        return getPreferences().getFloat("resizeHeight", -1f)
    }

    fun getResizeOpacity(): Float {
        return getPreferences().getFloat("resizeOpacity", 0.8f)
    }

    /**
     * Read-modify-write: a missing count reads as 0 and is stored as 1, and a stored 3 becomes 4.
     */
    fun incrementFragmentVisitCount(){
        val value = getPreferences().getInt("FragmentVisitCount",0)+1

        val editor = getPreferences().edit()
        editor.putInt("FragmentVisitCount",value)
        editor.apply()
    }

    fun isIos18ControlCenterEnabled(): Boolean{
        return getPreferences().getBoolean("isIos18ControlCenterEnabled", true)
    }

    fun getUserLocation(): String{
        // The empty default keeps the result non-null when the key is absent, which the !! depends
        // on.
        return getPreferences().getString("userLocation", "")!!
    }

    // The weather picker's and its location sheet's names for the saved location.
    fun getLocation(): String = getUserLocation()

    /**
     * Another alias of getUserLocation, reading the same userLocation key.
     */
    fun selectedLocation(): String = getUserLocation()

    fun getDynamicHorizontalPosition():Int{
        return getPreferences().getInt("dynamicHorizontalPosition", 0)
    }

    fun getDynamicNotchStyle():Int{
        return getPreferences().getInt("dynamicNotchStyle", 0)
    }

    fun setRecordingBitRate(bitRate: Int){
        editor.putInt("recordingBitRate", bitRate)
        editor.apply()
    }

    fun getRecordingBitRate(): Int{
        return getPreferences().getInt("recordingBitRate", 5000)
    }

    fun setRecordingFrameRate(frameRate: Int){
        editor.putInt("recordingFrameRate", frameRate)
        editor.apply()
    }

    fun getRecordingFrameRate(): Int{
        return getPreferences().getInt("recordingFrameRate", 30)
    }

    fun setRecordingResolution(resolution: Int){
        editor.putInt("recordingResolution", resolution)
        editor.apply()
    }

    fun getRecordingResolution(): Int{
        return getPreferences().getInt("recordingResolution", 0)
    }

    fun isZenteNixGuideEnabled(): Boolean{
        return getPreferences().getBoolean("enableZenteNixGuide", false)
    }

    fun isNotificationGuideEnabled(): Boolean{
        return getPreferences().getBoolean("enableNotificationGuide", false)
    }

    fun setDynamicNotificationEnabled(enabled: Boolean){
        editor.putBoolean("dynamicNotificationEnabled", enabled)
        editor.apply()
    }

    fun setDynamicMuteEnabled(enabled: Boolean){
        editor.putBoolean("dynamicMuteEnabled", enabled)
        editor.apply()
    }

    fun setDynamicMusicEnabled(enabled: Boolean){
        editor.putBoolean("dynamicMusicEnabled", enabled)
        editor.apply()
    }

    fun isDynamicNotificationEnabled(): Boolean{
        return getPreferences().getBoolean("dynamicNotificationEnabled", false)
    }

    fun setDynamicNavigationEnabled(enabled: Boolean){
        editor.putBoolean("dynamicNavigationEnabled", enabled)
        editor.apply()
    }

    fun setDynamicBluetoothEnabled(enabled: Boolean){
        editor.putBoolean("dynamicBluetoothEnabled", enabled)
        editor.apply()
    }

    fun setDynamicChargingEnabled(enabled: Boolean){
        editor.putBoolean("dynamicChargingEnabled", enabled)
        editor.apply()
    }

    fun isDynamicMusicEnabled(): Boolean{
        return getPreferences().getBoolean("dynamicMusicEnabled", false)
    }

    /**
     * Writes the key that isNotificationGuideEnabled reads, so after this call that check returns
     * true instead of its false default.
     */
    fun markNotificationGuideShown(){
        editor.putBoolean("enableNotificationGuide", true)
        editor.apply()
    }

    /**
     * Returns plugged first and level second; either one reads 0 when never saved.
     */
    fun getChargeState(): Pair<Int, Int>{
        val plugged = getPreferences().getInt("plugged",0)

        val level = getPreferences().getInt("level",0)
        return Pair(plugged,level)
    }

    fun getPreferences(): SharedPreferences = prefs.value

    /** Records that a premium screen was closed by its first back press. */
    /** A premium user is never offered the premium screen from home. */
    fun applyPremiumSettings() = markPremiumShown()

    /**
     * Persists the flag through the shared editor and also sets the RemoteConfig field, so both
     * hold true after the call.
     */
    fun markPremiumShown() {
        editor.putBoolean("isPremiumShown", true).apply()
        config.RemoteConfig.isPremiumShown = true
    }
}
