/*
 * Renders a medium-size home-screen weather widget from one forecast response and pushes it to the
 * widget host. MediumWeatherWidgetUpdater is built per widget id and does all its work in
 * update(). That method fills a RemoteViews with the location, current temperature, daily high and
 * low, a condition label, a background and an icon, then one time/temperature/icon slot per
 * forecast entry. The unit choice is read from shared preferences and converted through
 * WidgetHolder, while daily extremes and time labels come from WidgetUtils. Day or night styling
 * is chosen by comparing the current epoch second with the city's sunrise and sunset, and the
 * night path also redraws the headline from the forecast entry whose interval contains now.
 */
package app.widget.weather

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import android.widget.RemoteViews
import app.widget.util.WidgetUtils
import app.widget.util.WidgetUtils.formatTimeAmPm
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import weatherwidget.WidgetHolder

/**
 * All four fields are fixed at construction and update() builds fresh views on every call, so
 * repeated calls with the same response redraw the same data except for the time-dependent
 * day/night choice and interval match.
 */
internal class MediumWeatherWidgetUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val weatherResponse: WeatherResponse
) {
    /**
     * Expects weatherResponse.list to be non-null and non-empty and city, sunset and sunrise to be
     * non-null; the !! reads throw NullPointerException otherwise, and an empty list throws
     * IndexOutOfBoundsException at the first list[0] read. Nothing reaches the widget until the
     * final updateAppWidget call.
     */
    fun update() {
        Log.d("MED_WIDGET", "${weatherResponse.list?.size}")
        val curntTimeStamp = Instant.now().epochSecond
        Log.d("CURRENT_TIME_STAMP", "$curntTimeStamp")

        // Every setter below only records an action on this RemoteViews and touches no live view;
        // where two setters write the same view id, the later one wins, which the night block
        // relies on to override the headline values.
        val views = RemoteViews(context.packageName, R.layout.weather_widget_medium)

        val launchIntent = context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol")
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes
        // its extras; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0, launchIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Tapping anywhere in the widget container opens the app's launch activity.
        views.setOnClickPendingIntent(R.id.weather_widget_container, pendingIntent)
        val localDate = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val widgetHolder = WidgetHolder(context)
        val sharedPref =
            context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        // Only the exact value "F" switches to Fahrenheit; a missing key yields "" and, like any
        // other value, leaves temperatures as they arrive in the response.
        val tempCode = sharedPref.getString("temperature", "")
        localDate.format(formatter)
        // A missing city name writes an empty string, clearing the location text instead of
        // leaving the layout's default.
        val locationText = weatherResponse.city?.name ?: ""
        views.setTextViewText(R.id.weather_location_text, locationText)
        // Keeps the part of the first entry's dt_txt before the first space, which is the date
        // when dt_txt has the form "date time"; that string and the whole list go to
        // getDailyTemperature for both extremes.
        val currentDate: String = weatherResponse.list!![0].dt_txt?.split(" ")
            ?.get(0).toString()

        // Either result may be null; a null one skips its H or L setter, so that view keeps the
        // layout's own text.
        val minTemp = WidgetUtils.getDailyTemperature("minimum", currentDate, weatherResponse.list!!)
        val maxTemp = WidgetUtils.getDailyTemperature("maximum", currentDate, weatherResponse.list!!)

        Log.d("MED_WIDGET_TAG_707", "MAX_TEMP = $maxTemp")
        Log.d("MED_WIDGET_TAG_707", "MIN_TEMP = $minTemp")

        // Fahrenheit path: each value goes through WidgetHolder.toFahrenheit and then toInt, which
        // drops the fraction toward zero, so 71.9 is shown as 71 and -3.7 as -3.
        if (tempCode == "F") {
            val temp = weatherResponse.list!![0].main?.temp?.let {
                widgetHolder.toFahrenheit(it.toDouble()).toInt().toString()
            }
            views.setTextViewText(R.id.current_temp, temp)

            //MAX TEMP
            maxTemp?.let { max ->
                val tempMaxF = widgetHolder.toFahrenheit(max.toDouble()).toInt()
                views.setTextViewText(R.id.current_temp_max, "H:$tempMaxF")
            }

            // MIN TEMP
            minTemp?.let { min ->
                val tempMinF = widgetHolder.toFahrenheit(min.toDouble()).toInt()
                views.setTextViewText(R.id.current_temp_min, "L:$tempMinF")
            }
        } else {
            // Unconverted path: the first entry's temp and the daily extremes are shown as
            // received, truncated by toInt in the same way.
            val minimum_Temp = weatherResponse.list!![0].main?.temp?.toInt()
            Log.d("TEST_TAG_505", "current_temp = ${minimum_Temp.toString()}")
            views.setTextViewText(
                R.id.current_temp, weatherResponse.list!![0].main?.temp?.toInt().toString()
            )
            maxTemp?.let { max ->
                views.setTextViewText(R.id.current_temp_max, "H:${max.toInt()}")
            }
            minTemp?.let { min ->
                views.setTextViewText(R.id.current_temp_min, "L:${min.toInt()}")
            }
        }
        val curntTimestamp = Instant.now().epochSecond
        val timestampToCompareSunset = weatherResponse.city!!.sunset!!.toLong()
        // Day means now < sunset and now >= sunrise. With sunrise 1000 and sunset 50000, now 30000
        // takes the day block; now 60000 fails the sunset test and now 500 fails the sunrise test,
        // and both take the night block.
        val canCompareSunset = curntTimestamp < timestampToCompareSunset

        // Sunrise is only read once the sunset check has passed
        if (canCompareSunset && Instant.now().epochSecond >= weatherResponse.city!!.sunrise!!) {
            Log.d("MEDIUM_WIDGET_TAG", "INSIDE DAY BLOCK")
            // Day styling keys off the first entry's first weather condition: "Rain" gets the rain
            // background, label and icon; any other value gets the normal background, and only
            // "Clear" and "Clouds" then set a label and icon.
            val weather_temp_code = weatherResponse.list!![0].weather?.get(0)?.main
            if (weather_temp_code == "Rain") {
                Log.d("MEDIUM_WIDGET_TAG", "INSIDE RAIN BLOCK")
                views.setInt(
                    R.id.weather_widget_container, "setBackgroundResource", R.drawable.medium_widget_rain_bg
                )
                Log.d("Location_tag_606", "INSIDE RAIN BLOCK")
                views.setTextViewText(R.id.current_temperature_code, "Rainy")
                views.setImageViewResource(R.id.current_temp_ic, R.drawable.rain_ic_new)
            } else {
                views.setInt(
                    R.id.weather_widget_container, "setBackgroundResource", R.drawable.medium_weather_bg
                )
                val temperature_Code = weatherResponse.list!![0].weather?.get(0)?.main
                if (temperature_Code == "Clear") {
                    views.setTextViewText(R.id.current_temperature_code, "Sunny")
                    Log.d("TEST_TAG_600", "CHCCCC")
                    views.setImageViewResource(
                        R.id.current_temp_ic, R.drawable.medium_weather_widget_sunny_ic
                    )

                } else if (temperature_Code == "Clouds") {
                    views.setTextViewText(R.id.current_temperature_code, "Cloudy")
                    views.setImageViewResource(R.id.current_temp_ic, R.drawable.ic_cloudy_new)
                }
            }
            // One hourly slot per list entry, found by resource name, so the layout needs hourN,
            // hourN_temp and hourN_ic views for every index the list reaches; getIdentifier
            // returns 0 when no view has that name.
            val checkListSize = weatherResponse!!.list!!.size
            for (i in 0..checkListSize - 1) {
                Log.d("MED_WIDGET", "i = $i")
                Log.d("MED_WIDGET", "${weatherResponse.list!![i].dt}")
                val viewIdTime = context.resources.getIdentifier(
                    "hour${i}", "id", context.packageName
                )
                val viewIdTemp = context.resources.getIdentifier(
                    "hour${i}_temp", "id", context.packageName
                )
                val viewIdIC = context.resources.getIdentifier(
                    "hour${i}_ic", "id", context.packageName
                )

                Log.d("MED_WIDGETT", "id_XML: $viewIdTime")

                // The formatTimeAmPm text is used twice: as the slot's time label and, lowercased,
                // to choose between night and day icons below.
                val converted_TIme = weatherResponse.list!![i].dt_txt?.formatTimeAmPm().toString()
                Log.d("MED_WIDGETT", "converted_time: $converted_TIme")
                views.setTextViewText(
                    viewIdTime, weatherResponse.list!![i].dt_txt?.formatTimeAmPm().toString()
                )

                if (tempCode == "F") {
                    val temp = weatherResponse.list!![i].main?.temp?.let {
                        widgetHolder.toFahrenheit(it.toDouble()).toInt().toString()
                    }
                    views.setTextViewText(viewIdTemp, temp)
                } else {
                    views.setTextViewText(viewIdTemp, "${weatherResponse.list!![i].main?.temp?.toInt()}")
                }
                Log.d("MED_WIDGET_TAG_101" ,"HOUR${i} = ${weatherResponse.list!![i].main?.temp.toString().take(2)}")

                // Labels that lowercase to exactly 12am, 3am, 6pm or 9pm get night_ic for a clear
                // sky; every other label gets sunny_ic. Clouds and Rain use the same icon either
                // way, and any other condition sets no icon for that slot.
                when (converted_TIme?.lowercase()) {
                    "12am", "3am", "9pm", "6pm" -> {
                        when (weatherResponse.list!![i].weather?.get(0)?.main) {
                            "Clear" -> {
                                Log.d("TEST_TAG_500", "CHECK")
                                views.setImageViewResource(
                                    viewIdIC,  R.drawable.night_ic
                                )
                            }

                            "Clouds" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.ic_cloudy_new
                                )
                            }

                            "Rain" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.rain_ic_new
                                )
                            }

                        }
                    }

                    else -> {
                        when (weatherResponse.list!![i].weather?.get(0)?.main) {
                            "Clear" -> {
                                views.setImageViewResource(
                                    viewIdIC,  R.drawable.sunny_ic
                                )
                            }

                            "Clouds" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.ic_cloudy_new
                                )
                            }

                            "Rain" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.rain_ic_new
                                )
                            }

                        }
                    }
                }

            }
        } else {
            Log.d("MEDIUM_WIDGET_TAG", "INSIDE NIGHT BLOCK")
            // Night styling: a rainy first entry gets the rain background and the "Rainy" label,
            // with no icon call in this branch. Otherwise the night background is used, with
            // "Clear" and night_ic or "Cloudy" and ic_cloudy_new.
            val weather_temp_code = weatherResponse.list!![0].weather?.get(0)?.main
            if (weather_temp_code == "Rain") {
                val weather_temp_code = weatherResponse.list!![0].weather?.get(0)?.main
                Log.d("MEDIUM_WIDGET_TAG", weather_temp_code.toString())
                Log.d("MEDIUM_WIDGET_TAG", "INSIDE RAIN BLOCK")
                views.setInt(
                    R.id.weather_widget_container, "setBackgroundResource", R.drawable.medium_widget_rain_bg
                )
                views.setTextViewText(R.id.current_temperature_code, "Rainy")
            } else {
                views.setInt(
                    R.id.weather_widget_container, "setBackgroundResource", R.drawable.weather_medium_night_bg
                )
                val temperature_Code = weatherResponse.list!![0].weather?.get(0)?.main
                if (temperature_Code == "Clear") {
                    views.setTextViewText(R.id.current_temperature_code, "Clear")
                    Log.d("TEST_TAG_600", "CHCCCC")
                    views.setImageViewResource(R.id.current_temp_ic, R.drawable.night_ic)
                } else if (temperature_Code == "Clouds") {
                    views.setTextViewText(R.id.current_temperature_code, "Cloudy")
                    views.setImageViewResource(R.id.current_temp_ic, R.drawable.ic_cloudy_new)
                }
            }
            // Scans consecutive entry pairs for the interval with list[i].dt <= now <=
            // list[i+1].dt and redraws the headline from list[i]; for example, dt values 1000,
            // 11800 and 22600 with now 15000 match at i = 1. The range stops at size - 2 so that i
            // + 1 stays in bounds, a one-entry list runs no iterations, and a now outside every
            // interval keeps the values set earlier.
            for (i in 0..weatherResponse.list!!.size-2){

                if (Instant.now().epochSecond >= weatherResponse.list!![i].dt!! && Instant.now().epochSecond <= weatherResponse!!.list!![i+1].dt!!)  {
                    Log.d("CURRENT_TIME_STAMP", "$i")
                    Log.d("CURRENT_TIME_STAMP", "${weatherResponse.list!![i+1].dt}")
                    if (tempCode == "F") {
                        val temp = weatherResponse.list!![i].main?.temp?.let {
                            widgetHolder.toFahrenheit(it.toDouble()).toInt().toString()
                        }
                        views.setTextViewText(R.id.current_temp, temp)

                        // Here H and L come from the matched entry's own temp_max and temp_min,
                        // replacing the daily extremes set earlier, and the text has a space after
                        // the colon, unlike the day format.
                        views.setTextViewText(
                            R.id.current_temp_max,
                            "H: ${weatherResponse.list!![i].main?.temp_max?.let {
                                widgetHolder.toFahrenheit(it.toDouble()).toInt().toString()
                            }}"
                        )
                        views.setTextViewText(
                            R.id.current_temp_min,
                            "L: ${weatherResponse.list!![i].main?.temp_min?.let {
                                widgetHolder.toFahrenheit(it.toDouble()).toInt().toString()
                            }}"
                        )
                    } else {
                        views.setTextViewText(R.id.current_temp, weatherResponse.list!![i].main?.temp?.toInt().toString())
                        views.setTextViewText(R.id.current_temp_max, "H: ${weatherResponse.list!![i].main?.temp_max?.toInt().toString()}")
                        views.setTextViewText(R.id.current_temp_min, "L: ${weatherResponse.list!![i].main?.temp_min?.toInt().toString()}")
                    }
                    // If the matched entry is Rain or any other condition, the label and icon
                    // chosen from the first entry stay as they are.
                    if (weatherResponse.list!![i].weather?.get(0)?.main == "Clear") {
                        views.setTextViewText(R.id.current_temperature_code, "Clear")
                        views.setImageViewResource(R.id.current_temp_ic, R.drawable.night_ic)
                    } else if (weatherResponse.list!![i].weather?.get(0)?.main == "Clouds") {
                        views.setTextViewText(R.id.current_temperature_code, "Cloudy")
                        views.setImageViewResource(R.id.current_temp_ic, R.drawable.ic_cloudy_new)
                    }

                    // Stops at the first match, so when now equals a boundary dt the earlier
                    // interval wins: with now 11800 in the example above, i = 0 is used.
                    break
                }
            }

            // Fills the hourly slots the same way as the day block, including the label-based
            // choice between night and day icons.
            val checkListSize = weatherResponse.list!!.size
            for (i in 0..checkListSize - 1) {
                Log.d("MED_WIDGET", "i = $i")
                Log.d("MED_WIDGET", "${weatherResponse.list!![i].dt}")
                val viewIdTime = context.resources.getIdentifier(
                    "hour${i}", "id", context.packageName
                )
                val viewIdTemp = context.resources.getIdentifier(
                    "hour${i}_temp", "id", context.packageName
                )
                val viewIdIC = context.resources.getIdentifier(
                    "hour${i}_ic", "id", context.packageName
                )
                Log.d("MED_WIDGETT", "id_XML: $viewIdTime")

                val converted_TIme = weatherResponse.list!![i].dt_txt?.formatTimeAmPm().toString()
                Log.d("MED_WIDGETT", "converted_time: $converted_TIme")
                views.setTextViewText(
                    viewIdTime, weatherResponse.list!![i].dt_txt?.formatTimeAmPm().toString()
                )

                if (tempCode == "F") {
                    val temp = weatherResponse.list!![i].main?.temp?.let {
                        widgetHolder.toFahrenheit(it.toDouble()).toInt().toString()
                    }
                    views.setTextViewText(viewIdTemp, temp)
                } else {
                    views.setTextViewText(viewIdTemp, "${weatherResponse.list!![i].main?.temp?.toInt()}")
                }
                when (converted_TIme?.lowercase()) {
                    "12am", "3am", "9pm", "6pm" -> {
                        when (weatherResponse.list!![i].weather?.get(0)?.main) {
                            "Clear" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.night_ic
                                )
                            }

                            "Clouds" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.ic_cloudy_new
                                )
                            }

                            "Rain" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.rain_ic_new
                                )
                            }

                        }
                    }

                    else -> {
                        when (weatherResponse.list!![i].weather?.get(0)?.main) {
                            "Clear" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.sunny_ic
                                )
                            }

                            "Clouds" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.ic_cloudy_new
                                )
                            }

                            "Rain" -> {
                                views.setImageViewResource(
                                    viewIdIC, R.drawable.rain_ic_new
                                )
                            }

                        }
                    }
                }

            }
        }
        // Sends the assembled views for this widget id and replaces what the host shows, so every
        // setter must run before this call.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
