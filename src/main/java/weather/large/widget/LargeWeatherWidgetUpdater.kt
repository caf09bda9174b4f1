/*
 * Builds and pushes a large home-screen weather widget from one WeatherResponse. A single update
 * call reads the unit preference, then fills in the city, the current temperature with its high
 * and low, a day or night background and condition, a row for each grouped day, and a slot for
 * each forecast entry. Every setter only records an action on one RemoteViews object. Nothing
 * reaches the screen until the final updateAppWidget call. Per-row view ids are looked up by name
 * at runtime, so the layout must define an id for each index the lists produce.
 */
package weather.large.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import java.time.Instant
import weatherutils.convertTo12Hour
import weatherutils.filterAndGroupWeatherList1
import weatherutils.getDayTemperature
import weatherwidget.WidgetHolder

/**
 * Holds everything one refresh needs for one widget instance. Create a new updater for each
 * response and call update once.
 */
class LargeWeatherWidgetUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val response: WeatherResponse
) {

    /**
     * Runs top to bottom with no early return. The isNight value computed midway is reused by the
     * daily and hourly sections below it.
     */
    fun update() {
        Instant.now().epochSecond
        Log.d("LARGE_WIDGET_TAG", response.toString())
        // The grouped list is null only when response.list is null. Daily rows come from this
        // grouped list, while the hourly section and every min/max lookup read the raw
        // response.list.
        val list = response.list?.let { filterAndGroupWeatherList1(it) }
        Log.d("LARGE_WIDGET_TAG", "LIST: $list")
        val widgetHolder = WidgetHolder(context)
        // Only the exact value "F" selects Fahrenheit. Any other stored value, including the empty
        // default, shows the values as they arrive.
        val sharedPreferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        val txt = sharedPreferences.getString("temperature", "")
        val views = RemoteViews(context.packageName, R.layout.weather_large_widget)
        // Request code 0 with the app's launch intent gives each instance an equal PendingIntent,
        // so FLAG_UPDATE_CURRENT refreshes that shared one. FLAG_IMMUTABLE stops receivers from
        // altering it.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.weather_widget_container_large, pendingIntent)
        // A missing city or city name falls back to an empty label rather than leaving the layout
        // text.
        var city = ""
        response.city?.let {
            city = it.name ?: ""
        }
        views.setTextViewText(R.id.weather_location_text, city)

        // Today's low and high are looked up for the date of the first grouped entry. A non-null
        // grouped list must therefore hold at least one entry, or it[0] throws.
        var minTemp: Int? = null
        list?.let {
            minTemp = it[0].date?.let { date -> getDayTemperature("minimum", date, response.list) }
        }
        var maxTemp: Int? = null
        list?.let {
            maxTemp = it[0].date?.let { date -> getDayTemperature("maximum", date, response.list) }
        }
        // In Fahrenheit mode a null high or low leaves that view untouched. The Celsius branch
        // below instead writes "H: " or "L: " with nothing after it.
        if (txt == "F") {
            views.setTextViewText(
                R.id.current_temp,
                response.list!![0].main?.temp?.let {
                    widgetHolder.toFahrenheit(
                        it
                    ).toInt().toString()
                })
            maxTemp?.let {
                views.setTextViewText(
                    R.id.current_temp_max,
                    "H: ${widgetHolder.toFahrenheit(it).toInt()}"
                )
            }
            minTemp?.let {
                views.setTextViewText(
                    R.id.current_temp_min,
                    "L: ${widgetHolder.toFahrenheit(it).toInt()}"
                )
            }
        } else {
            // The current temperature is truncated to an Int with toInt, so 23.45 is shown as
            // "23".
            views.setTextViewText(
                R.id.current_temp,
                response.list!![0].main?.temp?.toInt().toString()
            )
            // The elvis fallback keeps the label prefix even when no value was found.
            views.setTextViewText(
                R.id.current_temp_max,
                "H: " + (maxTemp?.toString() ?: "")
            )
            views.setTextViewText(
                R.id.current_temp_min,
                "L: " + (minTemp?.toString() ?: "")
            )
        }
        // Night means the current time is at or after sunset, or before sunrise
        val isNight = Instant.now().epochSecond >= response.city?.sunset!!.toLong() ||
                Instant.now().epochSecond < response.city?.sunrise!!
        // Rain takes priority over day or night, and both paths use the same rain background, icon
        // and "Rainy" label.
        if (isNight){
            if (response.list!![0].weather?.get(0)?.main == "Rain"){
                try {
                    views.setInt(R.id.weather_widget_container_large,"setBackgroundResource",R.drawable.weather_large_raing_bg)
                    views.setImageViewResource(R.id.current_temp_ic, R.drawable.rain_ic_new)
                    views.setTextViewText(R.id.current_temperature_code, "Rainy")
                } catch (e : Exception){
                    e.printStackTrace()
                }
            } else{
                try {
                    views.setInt(R.id.weather_widget_container_large,"setBackgroundResource",R.drawable.weather_large_widget_night_bg)
                } catch (e : Exception){
                    e.printStackTrace()
                }
                // Only "Clear" and "Clouds" are mapped here. Any other condition keeps the
                // layout's own icon and label, because the RemoteViews is built fresh on each
                // update.
                if (response.list?.get(0)?.weather?.get(0)?.main == "Clear") {
                    views.setTextViewText(R.id.current_temperature_code, "Clear")
                    views.setImageViewResource(R.id.current_temp_ic, R.drawable.night_ic)
                } else if (response.list?.get(0)?.weather?.get(0)?.main == "Clouds") {
                    views.setTextViewText(R.id.current_temperature_code, "Cloudy")
                    views.setImageViewResource(R.id.current_temp_ic, R.drawable.ic_cloudy_new)
                }
            }
        } else {
            // Unlike the night branch, these day-branch setters are not wrapped in try/catch.
            if (response.list!![0].weather?.get(0)?.main == "Rain"){
                views.setInt(R.id.weather_widget_container_large,"setBackgroundResource",R.drawable.weather_large_raing_bg)
                views.setImageViewResource(R.id.current_temp_ic, R.drawable.rain_ic_new)
                views.setTextViewText(R.id.current_temperature_code, "Rainy")
            } else{
                Log.d("MEDIUM_WIDGET_TAG", "INSIDE DAY BLOCK" )
                views.setInt(R.id.weather_widget_container_large,"setBackgroundResource",R.drawable.weather_large_widget_bg)
                if (response.list?.get(0)?.weather?.get(0)?.main == "Clear") {
                    views.setTextViewText(R.id.current_temperature_code, "Sunny")
                    views.setImageViewResource(R.id.current_temp_ic, R.drawable.medium_weather_widget_sunny_ic)
                } else if (response.list?.get(0)?.weather?.get(0)?.main == "Clouds") {
                    views.setTextViewText(R.id.current_temperature_code, "Cloudy")
                    views.setImageViewResource(R.id.current_temp_ic, R.drawable.ic_cloudy_new)
                }
            }
        }



        // Each grouped day i maps to views named with i + 1. For example, i = 0 uses "day1",
        // "day1_ic", "day1_temp_min", "day1_temp_max", "day1_progress_bar" and
        // "day1_night_progress_bar".
        if (list != null) {
            val a = list.size
            for (i in 0 until a) {
                Log.d("LARGE_WIDGET_TAG", "LIST ITEM: ${list[i]}")
                Log.d("TEST_TAG101", "i = $i")
                Log.d("TEST_TAG101", "day = ${list[i].day}")

                val dayIdPrefix = "day"
                val dayOffset = i + 1
                val dayIdSuffix = "_ic"
                val dayImageResourceIdString = "$dayIdPrefix$dayOffset" + dayIdSuffix
                // getIdentifier returns 0 when no view has that name, so a list longer than the
                // layout's day rows targets id 0.
                val dayImageResourceId = context.resources.getIdentifier(dayImageResourceIdString, "id", context.packageName)

                val dayResourceTimeIdPrefix = "day"
                val dayResourceTimeIdOffset = i + 1
                val dayResourceTimeId = dayResourceTimeIdPrefix +(dayResourceTimeIdOffset)
                val dayTimeResourceID = context.resources.getIdentifier(dayResourceTimeId, "id", context.packageName)

                val dayResourceMinTempIdPrefix = "day"
                val dayResourceMinTempIdOffset = i + 1
                val dayResourceMinTempId = dayResourceMinTempIdPrefix +(dayResourceMinTempIdOffset)+"_temp_min"
                val dayMinTempResourceID = context.resources.getIdentifier(dayResourceMinTempId, "id", context.packageName)

                val dayResourceMaxTempIdPrefix = "day"
                val dayResourceMaxTempIdOffset = i + 1
                val dayResourceMaxTempId = dayResourceMaxTempIdPrefix +(dayResourceMaxTempIdOffset)+"_temp_max"
                val dayMaxTempResourceID = context.resources.getIdentifier(dayResourceMaxTempId, "id", context.packageName)

                val dayResourceMinTimeProgressBarIdPrefix = "day"
                val dayResourceMinTimeProgressBarIdOffset = i + 1
                val dayResourceMinTimeProgressBarId = dayResourceMinTimeProgressBarIdPrefix +(dayResourceMinTimeProgressBarIdOffset)+"_progress_bar"
                val dayProgressBarResourceID = context.resources.getIdentifier(dayResourceMinTimeProgressBarId, "id", context.packageName)

                val dayResourceMinTimeProgressBarNightIdPrefix = "day"
                val dayResourceMinTimeProgressBarNightIdOffset = i + 1
                val dayResourceMinTimeProgressBarNightId = dayResourceMinTimeProgressBarNightIdPrefix +(dayResourceMinTimeProgressBarNightIdOffset)+"_night_progress_bar"
                val dayProgressBarNightResourceID = context.resources.getIdentifier(dayResourceMinTimeProgressBarNightId, "id", context.packageName)

                // Only one of the two progress bars is shown in a row. The progress value further
                // down is written to the same bar.
                if (isNight) {
                    views.setViewVisibility(dayProgressBarResourceID, View.GONE)
                    views.setViewVisibility(dayProgressBarNightResourceID, View.VISIBLE)
                } else {
                    views.setViewVisibility(dayProgressBarResourceID, View.VISIBLE)
                    views.setViewVisibility(dayProgressBarNightResourceID, View.GONE)
                }
                // Keeps the first character and lowercases the next two, so "MONDAY" becomes
                // "Mon". The day string needs at least three characters for substring(1, 3).
                views.setTextViewText(
                    dayTimeResourceID,
                    (list[i].day?.substring(0, 1) ?: "") +
                            (list[i].day?.substring(1, 3)?.lowercase() ?: "")
                )
                // Each row's low and high are looked up over the full raw list for that row's
                // date, just as today's values are above.
                var no1: Int? = null
                list[i].date?.let {
                    no1 = getDayTemperature("minimum", it, response.list)
                }
                var no3: Int? = null
                list[i].date?.let {
                    no3 = getDayTemperature("maximum", it, response.list)
                }
                if (!isNight) {
                    Log.d("TEMP_PREF_TAG", "min = $no1 max = $no3")
                }
                if (txt == "F") {
                    no1?.let {
                        views.setTextViewText(
                            dayMinTempResourceID,
                            widgetHolder.toFahrenheit(it).toInt().toString()
                        )
                    }
                    no3?.let {
                        views.setTextViewText(
                            dayMaxTempResourceID,
                            widgetHolder.toFahrenheit(it).toInt().toString()
                        )
                    }
                } else {
                    // A null temperature here is written as the text "null" by toString.
                    views.setTextViewText(dayMinTempResourceID, no1.toString())
                    views.setTextViewText(dayMaxTempResourceID, no3.toString())
                }

                // Maximum temperature as a percentage of a 60-degree scale
                val a = ((no3!!.toDouble() / 60) * 100).toInt()
                // The bar uses the raw high, not the converted one, even in Fahrenheit mode: no3 =
                // 30 gives (30 / 60) * 100 = 50 out of 100. no3 must be non-null, or !! throws.
                if (isNight) {
                    views.setProgressBar(dayProgressBarNightResourceID, 100, a, false)
                } else {
                    views.setProgressBar(dayProgressBarResourceID, 100, a, false)
                }

                // The Clear icon follows the current isNight for every row, not the time of that
                // row's day.
                if (list[i].temperature_code == "Clear") {
                    Log.d("TEMP_CODE", list[i].temperature_code.toString())
                    if (isNight) {
                        views.setImageViewResource(dayImageResourceId, R.drawable.night_ic)
                    } else {
                        views.setImageViewResource(dayImageResourceId, R.drawable.medium_weather_widget_sunny_ic)
                    }
                } else if (list[i].temperature_code == "Clouds") {
                    Log.d("TEMP_CODE", list[i].temperature_code.toString())
                    views.setImageViewResource(dayImageResourceId, R.drawable.ic_cloudy_new)
                } else if(list[i].temperature_code == "Rain"){
                    Log.d("TEMP_CODE", list[i].temperature_code.toString())
                    views.setImageViewResource(dayImageResourceId, R.drawable.rain_ic_new)
                }
            }
        }

        // Hourly slots are indexed from zero, unlike the daily rows, so entry 0 fills "hour0",
        // "hour0_temp" and "hour0_ic". The loop covers every raw entry, so the layout needs a slot
        // for each one.
        response.list?.let {
            val a = it.size
            for (i in 0 until a) {
                Log.d("MED_WIDGET", "i = $i")
                Log.d("MED_WIDGET", response.list!![i].dt.toString())
                val hourIdPrefix = "hour"
                val hourIdSufftix = ""
                val hour = hourIdPrefix + (i) + hourIdSufftix
                val hour_id = context.resources.getIdentifier(hour, "id", context.packageName)

                val hourTempIdPrefix = "hour"
                val hourTempIdSuffix = "_temp"
                val hourTe = hourTempIdPrefix + (i) + hourTempIdSuffix
                val hourTempId = context.resources.getIdentifier(hourTe, "id", context.packageName)

                val hourImageIdPrefix = "hour"
                val hourImageIdSufftix = "_ic"
                val hourImage = hourImageIdPrefix + (i) + hourImageIdSufftix
                val hourImageId =
                    context.resources.getIdentifier(hourImage, "id", context.packageName)

                Log.d("MED_WIDGETT", "id_XML: $hour_id")
                var converted_time = ""
                // When dt_txt is null, the safe call yields null and toString turns it into
                // "null". That text is what the time check further down compares.
                converted_time = response.list!![i].dt_txt?.let { convertTo12Hour(it) }.toString()
                if (isNight) {
                    Log.i("CONVERTED_TIME_TAG", "updateLargeWeatherWidget: $converted_time")
                }
                Log.d(
                    "MED_WIDGETT",
                    "converted_time: $converted_time"
                )

                // The same conversion is run again for the label rather than reusing
                // converted_time.
                views.setTextViewText(
                    hour_id,
                    response.list!![i].dt_txt?.let { convertTo12Hour(it) }.toString()
                )

                // Fahrenheit slots get the truncated converted value, and a null temperature
                // passes null text to the view.
                if (txt == "F") {

                    val c = response.list!![i].main?.temp?.let {
                        widgetHolder.toFahrenheit(
                            it
                        ).toInt().toString()
                    }
                    views.setTextViewText(
                        hourTempId,
                        c
                    )
                } else {
                    // Hourly Celsius values are truncated with toInt, like the current
                    // temperature.
                    views.setTextViewText(hourTempId, response.list!![i].main?.temp?.toInt().toString())
                }
                if (!isNight) {
                    Log.d(
                        "MED_WIDGET_TAG_101",
                        "HOUR" + i + " = " + response.list!![i].main?.temp.toString().take(2)
                    )
                }

                // The night icon is chosen by the slot's time label, not by isNight. For example,
                // a label "9PM" lowercases to "9pm" and matches, while "3pm" falls to the day
                // icons.
                if (converted_time.lowercase() in listOf("12am","3am","6pm","9pm")) {
                    if (response.list!![i].weather?.get(0)?.main == "Clear") {
                        views.setImageViewResource(
                            hourImageId,
                            R.drawable.night_ic
                        )
                    } else if (response.list!![i].weather?.get(0)?.main == "Clouds") {
                        views.setImageViewResource(
                            hourImageId,
                            R.drawable.ic_cloudy_new
                        )
                    } else if (response.list!![i].weather?.get(0)?.main == "Rain"){
                        views.setImageViewResource(hourImageId, R.drawable.rain_ic_new)
                    }
                } else {
                    // Daytime slots use sunny_ic for Clear, which is a different drawable from the
                    // current-weather sunny icon. Conditions other than these three leave the
                    // layout's icon.
                    if (response.list!![i].weather?.get(0)?.main == "Clear") {
                        views.setImageViewResource(hourImageId, R.drawable.sunny_ic)
                    } else if (response.list!![i].weather?.get(0)?.main == "Clouds") {
                        views.setImageViewResource(hourImageId, R.drawable.ic_cloudy_new)
                    } else if (response.list!![i].weather?.get(0)?.main == "Rain"){
                        views.setImageViewResource(hourImageId, R.drawable.rain_ic_new)
                    }
                }
            }
        }
        // Sends every recorded action to the widget host in one call. It must come last, since
        // changes to views after this call would not be shown.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }


}
