package weatherwidget

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * The app's part of WidgetHolder: the home-screen widgets' preferences ("widgets_prefs"), which
 * hold the weather city, and the °C to °F conversion of the weather widgets. WidgetHolder.kt, where
 * R8 merged this part with a dozen library classes under obfuscated names, stays out of the build.
 */
open class WidgetHolder(
    @JvmField var target: Any?,
    @JvmField var kind: Int
) {
    constructor(context: Context) : this(
        target = context.getSharedPreferences("widgets_prefs", 0),
        kind = 23
    )

    // ActionCallback's name for the preferences held.
    val prefs: Any? get() = target

    fun getCity(): String {
        val sharedPref = target as SharedPreferences
        // A missing key yields the default city, and a stored null becomes an empty string.
        return sharedPref.getString("city", "Islamabad") ?: ""
    }

    // The weather renderers call it on their holder.
    fun toFahrenheit(celsius: Double): Double = Companion.toFahrenheit(celsius)

    fun toFahrenheit(celsius: Int): Double = Companion.toFahrenheit(celsius.toDouble())

    companion object {
        fun toFahrenheit(celsius: Double): Double {
            // 100 °C gives 212 °F, 0 °C gives 32 °F. Each conversion is logged.
            val fahrenheit = celsius * 9 / 5 + 32
            Log.d("TEMP_PREF_TAG2", fahrenheit.toString())
            return fahrenheit
        }
    }
}
