/*
 * Builds the RemoteViews for one current-day forecast widget from a WeatherResponse and pushes
 * them with AppWidgetManager.updateAppWidget. The first list entry supplies the current wind,
 * clouds, temperature, humidity and condition, while dayTemperature receives the whole list to
 * find the day's minimum and maximum. A saved "temperature" preference of "F" routes values
 * through WidgetHolder.toFahrenheit; any other value shows them as received. Whether the current
 * time falls between the city's sunrise and sunset picks day or night artwork, and a Rain
 * condition replaces the humidity value with a rain duration.
 */
package app.widget.weather2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import forecast.dayTemperature
import java.time.Instant
import textutils.TemperatureFormatter
import weatherwidget.WidgetHolder

class WeatherWidgetUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int,
    private val response: WeatherResponse
) {

    /**
     * Needs a non-empty list whose first entry has dt_txt, and a city with sunrise and sunset;
     * otherwise the !! operators or list[0] throw.
     */
    fun update() {
        Log.d("CURRENT_FORECAST_DATA_TAG", response.toString());


        val timeNow = Instant.now().epochSecond;
        val appHolder = WidgetHolder(context);

        val pref = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        // A missing preference yields an empty string, which takes the non-"F" branch.
        val temper = pref.getString("temperature", "")
        val views = RemoteViews(context.packageName, R.layout.current_day_forecast_widget)

        // Request code 0 with FLAG_UPDATE_CURRENT means repeated updates reuse one PendingIntent
        // instead of creating new ones.
        val clickIntent2 = PendingIntent.getActivity(
            context,
            0,
            context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol") ,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        views.setOnClickPendingIntent(R.id.weather_widget_container, clickIntent2)

        views.setTextViewText(
            R.id.weather_location_text, response.city?.name ?: ""
        )

        // A null wind or speed renders as "null mph".
        views.setTextViewText(
            R.id.wind_speed, "${response.list[0].wind?.speed} mph"
        )

        views.setTextViewText(
            R.id.total_clouds, response.list[0].clouds?.all.toString()
        )

        // currentCity holds the text before the first space of the first entry's dt_txt, and it is
        // passed to dayTemperature together with the full list.
        val currentCity = response.list[0].dt_txt!!.split(" ")[0]
        val minTemp = dayTemperature("minimum", currentCity, response.list)
        val maxTemp = dayTemperature("maximum", currentCity, response.list)
        // In this branch min and max are written only when non-null, and every converted value is
        // truncated by toInt, so 69.8 shows as 69.
        if (temper == "F") {

            minTemp?.let {
                views.setTextViewText(
                    R.id.current_temp_min,
                    "L:" + WidgetHolder.toFahrenheit(it.toDouble()).toInt()
                )
            }
            maxTemp?.let {
                views.setTextViewText(
                    R.id.current_temp_max,
                    "H:" + WidgetHolder.toFahrenheit(it.toDouble()).toInt()
                )
            }
            views.setTextViewText(
                R.id.current_temp, response.list[0].main?.temp?.let {
                    WidgetHolder.toFahrenheit(it).toInt().toString()
                }
            )
            // feels_like shows the same temp value as current_temp.
            views.setTextViewText(
                R.id.feels_like, response.list[0].main?.temp?.let {
                    WidgetHolder.toFahrenheit(it).toInt().toString()
                }
            )
        } else {
            // minTemp and maxTemp are printed unconverted, so a null shows as "L:null" or
            // "H:null".
            views.setTextViewText(R.id.current_temp_min, "L:$minTemp")
            views.setTextViewText(R.id.current_temp_max, "H:$maxTemp")
            views.setTextViewText(
                R.id.current_temp, "${(response.list[0].main?.temp)?.toInt()}"
            )
            views.setTextViewText(
                R.id.feels_like,
                "${
                    (response.list[0].main?.temp)?.toInt()
                }"
            )
        }

        // Set before the weather branch so that the rain case can overwrite it with a duration.
        views.setTextViewText(
            R.id.humidity, "${response.list[0].main?.humidity}"
        )

        // Day mode holds when sunrise <= now < sunset in epoch seconds; for example, with sunrise
        // 1000, sunset 5000 and now 5000, it is night.
        if (Instant.now().epochSecond < response.city?.sunset!!.toLong() && Instant.now().epochSecond >= response.city!!.sunrise!!) {
            Log.d("TEST_TAG_404","INSIDE DAY MODE")
            // Only the first condition of the first entry is compared; by day it picks rain,
            // cloudy or sunny artwork.
            if (response.list[0].weather?.get(0)?.main == "Rain") {
                Log.d("TEST_TAG_200", "INSIDE RAIN");
                views.setInt(
                    R.id.weather_widget_container,
                    "setBackgroundResource",
                    R.drawable.weather_rain_bg
                )
                views.setImageViewResource(R.id.current_day_forecast_temp_ic, R.drawable.rain_ic_new)
                Log.d("TEST_TAG_200", "INSIDE RAIN2");

                // When it rains, the humidity row is relabelled "Duration" and its value becomes
                // the rain duration.
                views.setTextViewText(R.id.humidity_text, "Duration")
                val rainDuration = response.list[0].rain
                Log.d("RAIN_DURATION", "${rainDuration?.rainDuration}")
                if (response.list[0].rain?.rainDuration != null) {
                    // Durations below 1.0 show "Next 1 hour"; longer ones pass through
                    // TemperatureFormatter.shorten with 1, and a missing duration shows "Null".
                    if (response.list[0].rain?.rainDuration!! < 1.0) {
                        views.setTextViewText(R.id.humidity, "Next 1 hour")
                    } else {
                        views.setTextViewText(
                            R.id.humidity,
                            "Next ${TemperatureFormatter.shorten(
                                1,
                                "${response.list[0].rain?.rainDuration}"
                            )} hours"
                        )
                    }
                } else {
                    views.setTextViewText(R.id.humidity, "Null")
                }

            } else if (response.list[0].weather?.get(0)?.main == "Clouds") {
                Log.d("TEST_TAG404", "INSIDE ELSE");
                views.setImageViewResource(
                    R.id.current_day_forecast_temp_ic,
                    R.drawable.ic_cloudy_new
                )
                views.setInt(
                    R.id.weather_widget_container,
                    "setBackgroundResource",
                    R.drawable.weather_bg
                )
            } else {
                views.setImageViewResource(R.id.current_day_forecast_temp_ic, R.drawable.sunny_ic)
                views.setInt(
                    R.id.weather_widget_container,
                    "setBackgroundResource",
                    R.drawable.weather_bg
                )
            }
        } else {
            // Night mode has no Clouds case: Rain reuses the daytime rain artwork, and anything
            // else gets the night background and icon.
            Log.d("TEST_TAG_404","INSIDE NIGHT MODE")
            if (response.list[0].weather?.get(0)?.main == "Rain") {
                Log.d("TEST_TAG_200", "INSIDE RAIN");
                views.setInt(
                    R.id.weather_widget_container,
                    "setBackgroundResource",
                    R.drawable.weather_rain_bg
                )
                views.setImageViewResource(R.id.current_day_forecast_temp_ic, R.drawable.rain_ic_new)
                Log.d("TEST_TAG_200", "INSIDE RAIN2");

                views.setTextViewText(R.id.humidity_text, "Duration")
                val rainDuration = response.list[0].rain
                Log.d("RAIN_DURATION", "${rainDuration?.rainDuration}")
                if (response.list[0].rain?.rainDuration != null) {
                    if (response.list[0].rain?.rainDuration!! < 1.0) {
                        views.setTextViewText(R.id.humidity, "Next 1 hour")
                    } else {
                        views.setTextViewText(
                            R.id.humidity,
                            "Next ${TemperatureFormatter.shorten(
                                1,
                                "${response.list[0].rain?.rainDuration}"
                            )} hours"
                        )
                    }
                } else {
                    views.setTextViewText(R.id.humidity, "Null")
                }

            } else {
                views.setInt(
                    R.id.weather_widget_container,
                    "setBackgroundResource",
                    R.drawable.weather_night_bg
                )
                views.setImageViewResource(R.id.current_day_forecast_temp_ic, R.drawable.night_ic)
            }

        }


        // Nothing reaches the widget before this call, so an exception above leaves the previous
        // views in place.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
