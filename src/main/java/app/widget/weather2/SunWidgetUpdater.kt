/*
 * Builds the sunrise/sunset widget's RemoteViews from one WeatherResponse and pushes it to the
 * AppWidgetManager for a single widget id. update() compares the current epoch second with the
 * city's sunset time. At or after sunset it shows the sunset heading, icon, background and time.
 * Otherwise it shows the sunrise variant, then picks one of three sun icons by comparing the local
 * time with sunrise and with today's noon. Sunrise and sunset arrive as Unix seconds and are
 * converted to the device's default zone. A missing city, sunrise or sunset throws a
 * NullPointerException before the widget is updated.
 */
package app.widget.weather2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.icu.util.Calendar
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import utils.formatUnixTimestamp

/**
 * Each instance holds the inputs for rendering one widget from one response.
 */
class SunWidgetUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val weatherResponse: WeatherResponse
) {

    fun update() {

        val currentTimeStamp = Instant.now().epochSecond

        Log.d("DATA_TAG", weatherResponse.toString())


        // Create The Intent Fot The Trigger Of The Activity
        val views = RemoteViews(
            context.packageName,
            R.layout.sun_set_sun_rise_widget
        ).apply {
            // Tapping anywhere in the container opens this package's launch activity.
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // FLAG_UPDATE_CURRENT reuses any existing intent with request code 0 and updates its
            // extras.
            setOnClickPendingIntent(
                R.id.parent_widget_container,
                PendingIntent.getActivity(
                    context,
                    0,
                    context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }

        Log.d("SUN_WIDGET_TAG" , "data: ${weatherResponse}")

        val instant = java.time.LocalDateTime.now()
        Log.d("SUN_WIDGET_TAG" , "data: ${instant}")

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val customTimeBefore = "2024-05-30 10:00:50"
        val customTimeAfter = "2024-05-30 10:00:59"

        val localDateTimeBefore  = LocalDateTime.parse(customTimeBefore, formatter)
        val localDateTimeAfter = LocalDateTime.parse(customTimeAfter, formatter)

        val formatterr = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // Today's date in the default zone, in "yyyy-MM-dd" form, later joined with "12:00:00" to
        // build today's noon.
        var formattedDateTime = LocalDate.now().format(formatterr)

        Log.d("SUN_WIDGET_TAG" , "FORMATTED DATE: $formattedDateTime")

        // Desired time of day
        val desiredTime = "12:00:00"

// Combine the desired time with the current formatted date
        val formattedDateTimeString = "$formattedDateTime $desiredTime"

        Log.d("SUN_TAG_1" , java.time.LocalDateTime.now().toString())
// Parse the Unix timestamps to Instants

        val dateTimeSunrise = weatherResponse.city?.sunrise?.toLong()?.let {
            java.time.Instant.ofEpochSecond(it)
        }

        val dateTimeSunset = weatherResponse.city?.sunset?.toLong()?.let {
            java.time.Instant.ofEpochSecond(it)
        }


        // LocalDateTime.ofInstant throws a NullPointerException when the instant is null, so the
        // update needs both sunrise and sunset present in the response.
        val dateTimeSunriseLocal =
            LocalDateTime.ofInstant(dateTimeSunrise, ZoneId.systemDefault())


        val dateTimeSunsetLocal =
            LocalDateTime.ofInstant(dateTimeSunset, ZoneId.systemDefault())


        val formatter1 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
        // Formatting with the seconds-precision pattern and parsing the text back below yields
        // LocalDateTime values at whole-second precision in local time.
        val formattedSunrise = dateTimeSunriseLocal.format(formatter)
        val formattedSunset = dateTimeSunsetLocal.format(formatter)


        Log.d("SUN_TAG_1" , "formatted sunrise: $formattedSunrise")
        Log.d("SUN_TAG_1" , "formatted sunset: $formattedSunset")


        val localDateTimeSunrise  = LocalDateTime.parse(formattedSunrise, formatter)

        Log.d("SUN_TAG_1", "SUNRISE: $localDateTimeSunrise")

        Log.d("SUN_TAG_1", "1")
        val localDateTimeSunset  = LocalDateTime.parse(formattedSunset, formatter)

        Log.d("SUN_TAG_1", "2")


        Log.d("SUN_TAG_1", "DATE_TIME_STRING: $formattedDateTimeString")

        // Today's noon in local time, used below to split the day into before-noon and
        // noon-or-after icon states.
        val locatDateTimeMidDay = LocalDateTime.parse(formattedDateTimeString, formatter)
        Log.d("SUN_TAG_1", "midday :$locatDateTimeMidDay")

        Log.d("SUN_TAG_1", "3")

        // The pattern "a" with Locale.ENGLISH yields "AM" or "PM" for the current device time,
        // whatever the device language is.
        val simpleDate = SimpleDateFormat("a", Locale.ENGLISH)
        val date = simpleDate.format(Calendar.getInstance().time)
        views.setTextViewText(R.id.meridiem, date)

        // set the sunset method
        if (Instant.now().epochSecond >= weatherResponse.city?.sunset?.toLong()!!) {

            // AFTER SUNSET SHOW THE SUNSET WIDGET

            views.setViewVisibility(R.id.sun_ic_2, View.GONE)
            //  IF WEATHER STATUS IS RAIN WE WILL SHOW RAIN BACKGROUND
            if (weatherResponse.list?.get(0)?.weather?.get(0)?.main == "Rain") {
                // Rain is read from the first forecast entry's first weather condition. After
                // sunset, rain shows the rain background and makes sun_ic_3 visible.
                views.setInt(R.id.parent_widget_container, "setBackgroundResource", R.drawable.sun_rain_weather_bg)
                views.setViewVisibility(R.id.sun_ic_3,View.VISIBLE)
            }
            else if (Instant.now().epochSecond < weatherResponse.city!!.sunset!!.toLong()) {
                if (Instant.now().epochSecond < weatherResponse.city!!.sunrise!!.toLong()) {
                    views.setInt(R.id.parent_widget_container, "setBackgroundResource", R.drawable.sun_set_widget_bg)
                }
            }
            // simple sunset for night background
            else {
                // Dry weather after sunset gets the night background. The heading, label, icon and
                // time below are set whether or not it rains.
                views.setInt(R.id.parent_widget_container, "setBackgroundResource", R.drawable.sun_set_widget_bg)
            }

            views.setTextViewText(R.id.sun_heading, "SUNSET")
            views.setTextViewText(R.id.suntime_text, "Sunset: ")
            views.setImageViewResource(R.id.sun_ic, R.drawable.sunset_ic)
            val formattedTime = weatherResponse.city?.sunset?.let { unixStamp ->
                formatUnixTimestamp(unixStamp)
            }
            Log.d("UNIX_STAMP", formattedTime.toString())
            formattedTime?.let {
                // The parsing expects text such as "7:45 PM": split(":") gives "7" and "45 PM",
                // then split(" ") gives "45" and "PM". Text without a colon or a space throws
                // IndexOutOfBoundsException, which leaves update() before updateAppWidget runs.
                val parts2 = formattedTime.split(":")
                val hours = parts2[0] // Already a String
                val minutesPart = parts2[1]  // "00 PM"
                val parts3 = minutesPart.split(" ")
                val minutes = parts3[0]  // "00"
                val period = parts3[1]

                // Hour and minute go in one view and the AM/PM period goes in a separate tag view.
                // Here the tag gets a leading space.
                views.setTextViewText(R.id.suntime_time, "$hours:$minutes")
                views.setTextViewText(R.id.sun_time_tag, " $period")

                Log.d("SUNRISE_TIME", "Hours: $hours, Minutes: $minutes, Period: $period")
            } ?: run {
                // Handle case when formattedTime is null
                Log.e("ERROR", "Failed to extract sunrise time.")
            }
        } else if (Instant.now().epochSecond <= weatherResponse.city!!.sunset!!.toLong()) {

            // Reached when the current time is before sunset. Rain again takes precedence over the
            // sunrise background, and the sun icons are chosen further down.
            if (weatherResponse.list?.get(0)?.weather?.get(0)?.main == "Rain") {
                views.setInt(R.id.parent_widget_container, "setBackgroundResource", R.drawable.sun_rain_weather_bg)

            }
            else {
                views.setInt(R.id.parent_widget_container, "setBackgroundResource", R.drawable.sunrise_widget_bg)
            }
            views.setImageViewResource(R.id.sun_ic,R.drawable.sunrise_ic)
            views.setTextViewText(R.id.sun_heading, "SUNRISE")
            views.setTextViewText(R.id.suntime_text, "Sunrise: ")
            // The sunrise time is shown as the label for the whole pre-sunset period, parsed with
            // the same colon-then-space splitting as the sunset branch.
            val formattedTime = weatherResponse.city?.sunrise?.let { unixStamp ->
                formatUnixTimestamp(unixStamp)
            }
            Log.d("UNIX_STAMP", formattedTime.toString())
            formattedTime?.let {
                val parts2 = formattedTime.split(":")
                val hours = parts2[0] // Already a String
                val minutesPart = parts2[1]  // "00 PM"
                val parts3 = minutesPart.split(" ")
                val minutes = parts3[0]  // "00"
                val period = parts3[1]

                views.setTextViewText(R.id.suntime_time, "$hours:$minutes")
                views.setTextViewText(R.id.sun_time_tag, "$period")

                Log.d("SUNRISE_TIME", "Hours: $hours, Minutes: $minutes, Period: $period")
            } ?: run {
                // Handle case when formattedTime is null
                Log.e("ERROR", "Failed to extract sunrise time.")
            }


                // The four checks cover every position of now() relative to noon, so exactly one
                // icon set is applied: sun_ic_1 before noon, sun_ic_2 at or after noon, and
                // sun_ic_3 hidden. The equality checks compare full LocalDateTime values,
                // including fractions of a second.
                if (java.time.LocalDateTime.now() == localDateTimeSunrise){
                    Log.d("SUN_TAG_1", "sunrise")
// TO SHOW THE SUN ICON AT THE SUNRISE TIME
                    views.setViewVisibility(R.id.sun_ic_1,View.VISIBLE)
                    views.setViewVisibility(R.id.sun_ic_2,View.GONE)
                    views.setViewVisibility(R.id.sun_ic_3,View.GONE)
                }
                else if (java.time.LocalDateTime.now()
                        .isBefore(locatDateTimeMidDay)
                ) {
                    Log.d("SUN_TAG_1", "before midday")
// TO SHOW THE SUN ICON WHEN THE MID DAY HAS NOT STARTED YET
                    views.setViewVisibility(R.id.sun_ic_1,View.VISIBLE)
                    views.setViewVisibility(R.id.sun_ic_2,View.GONE)
                    views.setViewVisibility(R.id.sun_ic_3,View.GONE)
                }
                else if (java.time.LocalDateTime.now() == locatDateTimeMidDay
                ) {
                    Log.d("SUN_TAG_1", "midday")
// FOR THE MID DAY ICON SHOWING
                    views.setViewVisibility(R.id.sun_ic_1,View.GONE)
                    views.setViewVisibility(R.id.sun_ic_2,View.VISIBLE)
                    views.setViewVisibility(R.id.sun_ic_3,View.GONE)

                } else if (java.time.LocalDateTime.now().isAfter(locatDateTimeMidDay)) {
                    Log.d("SUN_TAG_1", "after midday")
                    Log.d("SUN_TAG_1", "CURRENT: ${java.time.LocalDateTime.now()}")
                    Log.d("SUN_TAG_1", "MIDDAY: ${locatDateTimeMidDay}")
// TO SHOW THE SUN ICON BEFORE THE SNUNSET
                    views.setViewVisibility(R.id.sun_ic_1,View.GONE)
                    views.setViewVisibility(R.id.sun_ic_2,View.VISIBLE)
                    views.setViewVisibility(R.id.sun_ic_3,View.GONE)
                }

        }

        // Push the updated views to the app widget manager
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
