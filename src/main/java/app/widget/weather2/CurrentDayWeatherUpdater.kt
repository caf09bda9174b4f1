/*
 * Builds the current-day weather widget from a fetched WeatherResponse and pushes it to one widget
 * instance. update reads the temperature unit from shared preferences. It chooses a day or night
 * look by comparing the current time with the city's sunrise and sunset. It then sets the icon,
 * label and low/high line from the condition of the first forecast entry. Each call starts from a
 * new RemoteViews built from the layout, and nothing reaches the screen until the final
 * updateAppWidget call.
 */
package app.widget.weather2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import java.time.Instant
import utils.rainHours
import weatherwidget.WidgetHolder

/**
 * Holds everything one refresh needs; WeatherWidgetUpdater2 creates an instance and calls update
 * once, on the main dispatcher, after a successful fetch.
 */
class CurrentDayWeatherUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val response: WeatherResponse
) {

    /**
     * Every shown value comes from response.list[0] and response.city. An empty list, or a missing
     * city, sunset or sunrise, makes the indexing or !! throw. That exception leaves this method
     * before updateAppWidget and is caught by WeatherWidgetUpdater2, so the widget keeps its
     * previous content.
     */
    fun update() {
        val widgetHolder = WidgetHolder(context)

        val sharedPref = context.getSharedPreferences(
            "MyPreferences",
            Context.MODE_PRIVATE
        )



        // Only the exact value "F" turns on conversion through toFahrenheit. An unset key yields
        // the default "", and like any other value it shows the numbers as the response holds
        // them.
        val tempPreference = sharedPref.getString("temperature", "")
        Log.d("TEMP_PREF_TAG2", tempPreference.toString())

        Log.d("DATA_TAG", response.toString())




        // The !! makes a missing city or sunset fail here, before any view is built.
        val sunset: Int = response.city?.sunset!!
        val views: RemoteViews =
            RemoteViews(context.packageName, R.layout.current_day_weather_widget)
        // Tapping the container opens the launch activity of the app package. Android 12 and later
        // require a mutability flag on PendingIntents. With request code 0 and
        // FLAG_UPDATE_CURRENT, repeated updates reuse one PendingIntent and refresh its intent.
        views.setOnClickPendingIntent(
            R.id.weather_widget_container, PendingIntent.getActivity(
                context, 0,
                context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )


        Log.d("TEST_TAG5", "sunset = " + response.city.sunset)
        Log.d("TEST_TAG5", sunset.toString())

        // Day is the half-open range sunrise <= now < sunset in epoch seconds. With sunrise 1000
        // and sunset 5000, now 4999 is day and now 5000 is night. Times before sunrise also take
        // the night branch.
        if (Instant.now()
                .epochSecond < response.city.sunset.toLong() && Instant.now().epochSecond >= response.city.sunrise!!.toLong()
        ) {
            // The day branch starts with the low/high row visible and the plain day background;
            // the Rain case below overrides both.
            views.setViewVisibility(R.id.temp_high_ic, View.VISIBLE)
            views.setViewVisibility(R.id.temp_low_ic, View.VISIBLE)
            views.setViewVisibility(R.id.current_temp_min, View.VISIBLE)
            views.setInt(
                R.id.weather_widget_container, "setBackgroundResource",
                R.drawable.weather_bg
            )
            Log.i("CURRENT_WEATHER_TAG", "updateCurrentDayWeatherWidget: L:" + response.list[0].main?.temp_min?.toInt())
            Log.i("CURRENT_WEATHER_TAG", "updateCurrentDayWeatherWidget: H:" + response.list[0].main?.temp_max?.toInt())

            // Only the exact main strings "Clear", "Rain" and "Clouds" are handled. Any other
            // condition keeps the day background and the visible low/high row, but sets no icon,
            // label or low/high text, so the layout's defaults show.
            if (response.list[0].weather?.get(0)?.main == "Clear") {
                views.setImageViewResource(
                    R.id.current_temperature_ic,
                    R.drawable.sunny_ic
                )

                views.setTextViewText(
                    R.id.current_temperature_code,
                    "Sunny"
                )

                // Values are truncated by toInt, not rounded, after any Fahrenheit conversion: a
                // min of 21.7 shows as "L:21", and -3.6 shows as "L:-3".
                if (tempPreference == "F") {
                    views.setTextViewText(
                        R.id.current_temp_min,
                        "L:" + response.list[0].main?.temp_min?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
                    )

                    views.setTextViewText(
                        R.id.current_temp_max,
                        "H:" + response.list[0].main?.temp_max?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
                    )
                } else {
                    views.setTextViewText(
                        R.id.current_temp_min,
                        "L:" + response.list[0].main?.temp_min?.toInt()
                    )

                    views.setTextViewText(
                        R.id.current_temp_max,
                        "H:" + response.list[0].main?.temp_max?.toInt()
                    )
                }

            } else if (response.list[0].weather?.get(0)?.main == "Rain") {
                // Rain swaps to the rain background and turns the low/high row into a duration
                // line. The icons and the min text are hidden, and current_temp_max carries the
                // hour count.
                views.setInt(

                    R.id.weather_widget_container, "setBackgroundResource",
                    R.drawable.weather_rain_bg
                )

                views.setTextViewText(
                    R.id.current_temperature_code,
                    "Raining"
                )

                views.setImageViewResource(R.id.current_temperature_ic, R.drawable.rain_ic_new)
                // This text replaces the "Raining" set just above, so the label reads as a lead-in
                // to the hour count shown in current_temp_max.
                views.setTextViewText(R.id.current_temperature_code, "Rain for the next")
                val hours = rainHours(response.list[0].rain)
                Log.d("RAIN_TAG", response.list[0].rain.toString())
                views.setViewVisibility(R.id.temp_high_ic, View.GONE)
                views.setViewVisibility(R.id.temp_low_ic, View.GONE)
                views.setViewVisibility(R.id.current_temp_min, View.GONE)

                // A count of 0 is shown as "1 hour"; any other value n is shown as "n hours", so 3
                // becomes "3 hours".
                if (hours == 0) {
                    views.setTextViewText(
                        R.id.current_temp_max,
                        "1 hour"
                    )
                } else {
                    views.setTextViewText(
                        R.id.current_temp_max,
                        "${hours} hours"
                    )
                }


            } else if (response.list[0].weather?.get(0)?.main == "Clouds") {
                // These views are set visible again so the Clouds case shows the full low/high row
                // whatever was set earlier in this call.
                views.setViewVisibility(R.id.temp_high_ic, View.VISIBLE)
                views.setViewVisibility(R.id.temp_low_ic, View.VISIBLE)
                views.setViewVisibility(R.id.current_temp_min, View.VISIBLE)

                views.setImageViewResource(R.id.current_temperature_ic, R.drawable.ic_cloudy_new)

                views.setTextViewText(
                    R.id.current_temperature_code,
                    "Cloudy"
                )

                if (tempPreference == "F") {
                    views.setTextViewText(
                        R.id.current_temp_min,
                        "L:" + response.list[0].main?.temp_min?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
                    )

                    views.setTextViewText(
                        R.id.current_temp_max,
                        "H:" + response.list[0].main?.temp_max?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
                    )
                } else {
                    views.setTextViewText(
                        R.id.current_temp_min,
                        "L:" + response.list[0].main?.temp_min?.toInt()
                    )

                    views.setTextViewText(
                        R.id.current_temp_max,
                        "H:" + response.list[0].main?.temp_max?.toInt()
                    )
                }
            }
        } else {
            Log.i("CURRENT_WEATHER_TAG", "updateCurrentDayWeatherWidget: L:" + response.list[0].main?.temp_min?.toInt())
            Log.d("TEST_TAG5", "ISNIDE IF")
            // Night sets the night background and night_ic first. Rain and Clouds below replace
            // the icon, and Rain also replaces the background, so night_ic stays only for Clear
            // and for unhandled conditions.
            views.setInt(
                R.id.weather_widget_container, "setBackgroundResource",
                R.drawable.weather_night_bg
            )

            views.setImageViewResource(R.id.current_temperature_ic, R.drawable.night_ic)


            // In the night Clear case, the low/high row keeps the visibility the layout defines;
            // only the Rain and Clouds cases set it here.
            if (response.list[0].weather?.get(0)?.main == "Clear") {

                views.setTextViewText(
                    R.id.current_temperature_code,
                    "Clear"
                )


                if (tempPreference == "F") {

                    views.setTextViewText(
                        R.id.current_temp_min,
                        "L:" + response.list[0].main?.temp_min?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
                    )

                    views.setTextViewText(
                        R.id.current_temp_max,
                        "H:" + response.list[0].main?.temp_max?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
                    )

                } else {
                    views.setTextViewText(
                        R.id.current_temp_min,
                        "L:" + response.list[0].main?.temp_min?.toInt()
                    )

                    views.setTextViewText(
                        R.id.current_temp_max,
                        "H:" + response.list[0].main?.temp_max?.toInt()
                    )
                }

            } else if (response.list[0].weather?.get(0)?.main == "Rain") {
                views.setInt(

                    R.id.weather_widget_container, "setBackgroundResource",
                    R.drawable.weather_rain_bg
                )

                views.setTextViewText(
                    R.id.current_temperature_code,
                    "Raining"
                )

                views.setImageViewResource(R.id.current_temperature_ic, R.drawable.rain_ic_new)
                views.setTextViewText(R.id.current_temperature_code, "Rain for the next")
                // This uses the same duration logic as the day Rain case, with hours taken from
                // rainHours applied to the first entry's rain data.
                val hours = rainHours(response.list[0].rain)
                Log.d("RAIN_TAG", response.list[0].toString())
                views.setViewVisibility(R.id.temp_high_ic, View.GONE)
                views.setViewVisibility(R.id.temp_low_ic, View.GONE)
                views.setViewVisibility(R.id.current_temp_min, View.GONE)

                if (hours == 0) {
                    views.setTextViewText(
                        R.id.current_temp_max,
                        "1 hour"
                    )
                } else {
                    views.setTextViewText(
                        R.id.current_temp_max,
                        "${hours} hours"
                    )
                }

            } else if (response.list[0].weather?.get(0)?.main == "Clouds") {
                // Clouds restores the low/high row at night as well, then fills it with the same
                // unit rule as the other cases.
                views.setViewVisibility(R.id.temp_high_ic, View.VISIBLE)
                views.setViewVisibility(R.id.temp_low_ic, View.VISIBLE)
                views.setViewVisibility(R.id.current_temp_min, View.VISIBLE)
                views.setImageViewResource(R.id.current_temperature_ic, R.drawable.ic_cloudy_new)



                views.setTextViewText(R.id.current_temperature_code, "Cloudy")

                if (tempPreference == "F") {
                    views.setTextViewText(
                        R.id.current_temp_min,
                        "L:" + response.list[0].main?.temp_min?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
                    )

                    views.setTextViewText(
                        R.id.current_temp_max,
                        "H:" + response.list[0].main?.temp_max?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
                    )
                } else {
                    views.setTextViewText(
                        R.id.current_temp_min,
                        "L:" + response.list[0].main?.temp_min?.toInt()
                    )

                    views.setTextViewText(
                        R.id.current_temp_max,
                        "H:" + response.list[0].main?.temp_max?.toInt()
                    )
                }
            }
        }


        // Location and current temperature are written after the branches in every case, so they
        // show even when the condition string is unhandled.
        views.setTextViewText(R.id.weather_location_text, response.city.name)

        // The current temperature follows the same "F" rule and toInt truncation as the low/high
        // values, e.g. 18.9 shows as "18".
        if (tempPreference == "F") {
            views.setTextViewText(
                R.id.current_temp,
                response.list[0].main?.temp?.let { widgetHolder.toFahrenheit(it).toInt().toString() }
            )
        } else {
            views.setTextViewText(
                R.id.current_temp,
                response.list[0].main?.temp?.toInt().toString()
            )
        }


        // Update the App Widget with the RemoteViews
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
