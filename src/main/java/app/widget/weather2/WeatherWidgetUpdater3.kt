/*
 * Builds one RemoteViews for the weekly forecast layout from a WeatherResponse and pushes it to a
 * single widget id. The temperature unit comes from the "temperature" key in the "MyPreferences"
 * shared preferences: "F" sends values through WidgetHolder.toFahrenheit, and anything else,
 * including a missing key, shows the values as received. Entry 0 of the response list sets the
 * current temperature, today's low and high, the background and the main icon, and the entries
 * that toDayObjects returns fill the day slots from index 1 upward. Whether sunrise <= now <
 * sunset picks a day branch or a night branch, and each branch ends with its own updateAppWidget
 * call.
 */
package app.widget.weather2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import java.time.Instant
import weatherwidget.WidgetHolder

class WeatherWidgetUpdater3(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val data: WeatherResponse
) {
    fun update() {
        val currentEpochTime = Instant.now().epochSecond
        val holder = WidgetHolder(context)
        val sharedPreferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        // The "" default means a missing preference falls through to the non-"F" branches below.
        val selectedTempUnit = sharedPreferences.getString("temperature", "")
        Log.d("TEMP_PREF_TAG2", selectedTempUnit.toString())
        toDayObjects(data.list)
        // Index 0 of daysInfo is never drawn, because both loops start at 1 and today's values
        // come from data.list[0] instead.
        val daysInfo = toDayObjects(data.list)
        Log.d("DAY_OBJ_LIST", daysInfo.toString())

        // Every setter below only records an action on this RemoteViews, and nothing reaches the
        // widget until updateAppWidget is called.
        val views = RemoteViews(context.packageName, R.layout.weekly_forecast_weather_widget).apply {
            Logger2.attachLaunchIntent(
                context,
                "com.control.center.ioscontrol",
                context,
                0,
                201326592,
                this,
                R.id.weather_widget_container
            )
            // Update UI elements
            if (selectedTempUnit == "F") {
                // If main or temp is missing, the safe-call chain yields null, and null is passed
                // as the text.
                setTextViewText(
                    R.id.current_temp,
                    data.list[0].main?.temp?.toDouble()?.let { WidgetHolder.toFahrenheit(it).toInt().toString() }
                )
            } else {
                // Here a missing temp becomes the string "null" through toString before it reaches
                // formatTemp.
                setTextViewText(
                    R.id.current_temp,
                    formatTemp(2, data.list[0].main?.temp.toString())
                )
            }

            Log.i("CITY_TAG", data.city?.name + "OK")
            setTextViewText(
                R.id.weather_location_text,
                data.city?.name?.trim() ?: ""
            )

            // today's min and max
            val date = data.list[0].dt_txt?.split(" ")?.get(0)
            // The date is the part of dt_txt before the first space. The !! throws when entry 0
            // has no dt_txt, which aborts the whole update before anything is pushed.
            val todayMinTemperature = getTempValue("minimum", date!!, data.list)
            val todayMaxTemperature = getTempValue("maximum", date, data.list)

            // In Fahrenheit the low is truncated with toInt, and the high is truncated and then
            // also passed through formatTemp(3, ...).
            if (selectedTempUnit == "F"){
                if (todayMinTemperature != null) {
                    setTextViewText(
                        R.id.current_temp_min,
                        "L:" + WidgetHolder.toFahrenheit(todayMinTemperature.toDouble()).toInt().toString()
                    )
                }
                if (todayMaxTemperature != null) {
                    setTextViewText(
                        R.id.current_temp_max,
                        "H:" + formatTemp(3, WidgetHolder.toFahrenheit(todayMaxTemperature.toDouble()).toInt().toString())
                    )
                }
            }else{
                if (todayMinTemperature != null) {
                    setTextViewText(R.id.current_temp_min, "L:" + todayMinTemperature.toDouble().toInt())
                }
                if (todayMaxTemperature != null) {
                    setTextViewText(
                        R.id.current_temp_max,
                        ("H:" + todayMaxTemperature.toDouble().toInt())
                    )
                }
            }

            // The no-rain container is always shown and the rain container always hidden, whatever
            // the weather.
            setViewVisibility(R.id.no_rain_widget_container,View.VISIBLE)
            setViewVisibility(R.id.rain_widget_container,View.GONE)

            // daytime: between sunrise and sunset
            if (Instant.now().epochSecond < data.city?.sunset!! && (Instant.now().epochSecond >= data.city!!.sunrise!!)) {
                // This is reached only when now is at or after sunrise and before sunset,
                // comparing epoch seconds. A missing city, sunrise or sunset throws in the
                // condition before either branch runs.
                Log.d("TEST_TAG_300", "INSID DAY BLOCK")

                // Only the first weather entry of list[0] decides the background, and the match on
                // "Rain" is exact and case-sensitive.
                if (data.list[0].weather?.get(0)?.main == "Rain") {
                    Log.d("TEST_TAG_300", "INSID ERAINM")

                    setInt(R.id.weather_widget_container, "setBackgroundResource", R.drawable.weather_rain_bg)
                    setImageViewResource(R.id.current_temp_ic, R.drawable.rain_ic_new)
                } else {
                    Log.d("TEST_TAG_300", "INSIDE NOT RAIN")

                    setInt(R.id.weather_widget_container, "setBackgroundResource", R.drawable.weather_bg)
                    setImageViewResource(R.id.current_temp_ic, R.drawable.sunny_ic)
                }

                //loop for the days layout
                for (i in 1 until daysInfo.size) {
                    // Slot ids are looked up by name, so i = 2 gives day2_ic, day2, day_2_temp_min
                    // and day_2_temp_max. getIdentifier returns 0 when the layout has no view with
                    // that name.
                    var icId = context.resources.getIdentifier("day${i}_ic", "id", context.packageName)
                    Log.d("TEST_TAG101", "i = $i")
                    Log.d("TEST_TAG101", "day = ${daysInfo[i].day}")
                    var dayId = context.resources.getIdentifier("day$i", "id", context.packageName)
                    var minId = context.resources.getIdentifier("day_${i}_temp_min", "id", context.packageName)
                    var maxId = context.resources.getIdentifier("day_${i}_temp_max", "id", context.packageName)

                    // The !! throws for any day object without a date and stops the update.
                    val date = daysInfo[i].date!!
                    val minTemperature = getTempValue("minimum", date, data.list)
                    val maxTemperature = getTempValue("maximum", date, data.list)

                    // Day slots in Fahrenheit are only truncated with toInt, with no formatTemp
                    // step.
                    if (selectedTempUnit == "F") {
                        if (minTemperature != null) {
                            setTextViewText(
                                minId, WidgetHolder.toFahrenheit(minTemperature.toDouble()).toInt().toString()
                            )
                        }
                        if (maxTemperature != null) {
                            setTextViewText(
                                maxId, (WidgetHolder.toFahrenheit(maxTemperature.toDouble()).toInt().toString())
                            )                        }

                    } else {
                        Log.d("TEMP_PREF_TAG2","inside else MIN_TEMP = $minTemperature MAX_TEMP = $maxTemperature")

                        if (minTemperature != null) {
                            setTextViewText(
                                minId, minTemperature.toDouble().toInt().toString()
                            )
                        }

                        if (maxTemperature != null) {
                            setTextViewText(
                                maxId,
                                maxTemperature.toDouble().toInt().toString()
                            )
                        }
                    }

                    // The label keeps the first character and lowercases the next two, so "MONDAY"
                    // becomes "Mon". substring(1, 3) throws if the day name is shorter than three
                    // characters.
                    setTextViewText(dayId, (daysInfo[i].day?.substring(0, 1) ?: "") + (daysInfo[i].day?.substring(1, 3)?.lowercase() ?: ""))
                    // A code other than Clear, Clouds or Rain leaves that slot's icon as the
                    // layout defines it.
                    if (daysInfo[i].temperature_code == "Clear") {
                        Log.d("TEMP_CODE", daysInfo[i].temperature_code.toString())
                        setImageViewResource(icId, R.drawable.sunny_ic)
                    } else if (daysInfo[i].temperature_code == "Clouds") {
                        Log.d("TEMP_CODE", daysInfo[i].temperature_code.toString())
                        setImageViewResource(icId, R.drawable.ic_cloudy_new)
                    } else if (daysInfo[i].temperature_code == "Rain") {
                        setImageViewResource(icId, R.drawable.rain_ic_new)
                    }
                }
                // The return keeps the night code below from running and overwriting the daytime
                // views.
                appWidgetManager.updateAppWidget(appWidgetId, this)
                return
            }

            // At night, rain uses the same background and icon as in the daytime. Any other
            // condition gets the night background and night icon.
            if (data.list[0].weather?.get(0)?.main == "Rain") {
                Log.d("TEST_TAG_300", "INSID RAIN")

                setInt(R.id.weather_widget_container, "setBackgroundResource", R.drawable.weather_rain_bg)
                setImageViewResource(R.id.current_temp_ic, R.drawable.rain_ic_new)
            } else {
                setInt(R.id.weather_widget_container, "setBackgroundResource", R.drawable.weather_night_bg)
                setImageViewResource(R.id.current_temp_ic, R.drawable.night_ic)
            }

            //loop for the days layout
            for (i in 1 until daysInfo.size) {
                // Slot ids use the same naming scheme as the daytime loop.
                val icId = context.resources.getIdentifier("day${i}_ic", "id", context.packageName)
                Log.d("TEST_TAG101", "i = $i")
                Log.d("TEST_TAG101", "day = ${daysInfo[i].day}")
                val dayId = context.resources.getIdentifier("day$i", "id", context.packageName)
                val minId = context.resources.getIdentifier("day_${i}_temp_min", "id", context.packageName)
                val maxId = context.resources.getIdentifier("day_${i}_temp_max", "id", context.packageName)


                val date = daysInfo[i].date!!
                val minTemperature = getTempValue("minimum", date, data.list)
                val maxTemperature = getTempValue("maximum", date, data.list)

                // A Fahrenheit minimum is written only when both today's minimum and this day's
                // minimum exist. Here the converted value goes to formatTemp(3, ...) without the
                // toInt truncation that the daytime loop applies.
                if (selectedTempUnit == "F") {
                    if (todayMinTemperature != null) {
                        if (minTemperature != null) {
                            setTextViewText(
                                minId,
                                formatTemp(3, WidgetHolder.toFahrenheit(minTemperature.toDouble()).toString())
                            )
                        }
                    }
                    if (todayMaxTemperature != null && maxTemperature != null) {
                        setTextViewText(
                            maxId,
                            formatTemp(3, WidgetHolder.toFahrenheit(maxTemperature.toDouble()).toString())
                        )
                    }

                } else {
                    // Without "F", the raw values are stringified and passed to formatTemp(2, ...)
                    // instead of being truncated to Int as in the daytime loop.
                    if (minTemperature != null) setTextViewText(minId, formatTemp(2, minTemperature.toString()))
                    if (maxTemperature != null) setTextViewText(maxId, formatTemp(2, maxTemperature.toString()))
                }

                setTextViewText(dayId, (daysInfo[i].day?.substring(0, 1) ?: "") + (daysInfo[i].day?.substring(1, 3)?.lowercase() ?: ""))
                // At night, Clear shows the night icon and Rain uses weekly_forecast_rain_ic
                // rather than the daytime rain icon.
                if (daysInfo[i].temperature_code == "Clear") {
                    Log.d("TEMP_CODE", daysInfo[i].temperature_code.toString())
                    setImageViewResource(icId, R.drawable.night_ic)
                }else if (daysInfo[i].temperature_code == "Clouds"){
                    Log.d("TEMP_CODE", daysInfo[i].temperature_code.toString())
                    setImageViewResource(icId, R.drawable.ic_cloudy_new)
                } else if (daysInfo[i].temperature_code == "Rain"){
                    Log.d("TEMP_CODE", daysInfo[i].temperature_code.toString())
                    setImageViewResource(icId, R.drawable.weekly_forecast_rain_ic)
                }
            }
            // This is the only push for the night path, and it sends all views set above in one
            // update.
            appWidgetManager.updateAppWidget(appWidgetId, this)
        }

    }
}
