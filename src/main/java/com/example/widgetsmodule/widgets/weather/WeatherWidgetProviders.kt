package com.example.widgetsmodule.widgets.weather

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import api.ServiceProvider
import app.widget.weather.MediumWeatherWidgetUpdater
import app.widget.weather2.WeatherFetcher
import app.widget.weather2.WeatherFetcher2
import app.widget.weather2.WeatherWidgetRefresher
import app.widget.weather2.WeatherWidgetUpdater2
import com.control.center.ioscontrol.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import weather.large.widget.LargeWeatherWidgetUpdater
import weatherwidget.WidgetHolder

/**
 * The weather widgets of the catalogue (Widgets.widgetsMap, WEATHER). Each update fetches the
 * forecast of the saved city (WidgetHolder.getCity) off the main thread and draws every placed
 * widget with it; a failed fetch leaves a widget as it was.
 */
abstract class WeatherWidgetProvider : AppWidgetProvider() {

    abstract suspend fun fetchAndDraw(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, city: String)

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val city = WidgetHolder(context).getCity()
        for (appWidgetId in appWidgetIds) {
            CoroutineScope(Dispatchers.IO).launch { fetchAndDraw(context, appWidgetManager, appWidgetId, city) }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The pin callback of the "Add widget" button carries this extra.
        if (intent.hasExtra("widget_added_home_screen")) {
            Toast.makeText(context, context.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }
    }

    /** For the renderers that have no fetcher of their own: count 3-hour entries of the city. */
    protected suspend fun drawForecast(city: String, count: Int, draw: (com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse) -> Unit) {
        try {
            val response = ServiceProvider.getService().forecast(city, count)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                withContext(Dispatchers.Main) { draw(body) }
            }
        } catch (e: Exception) {
            Log.d("WEATHER_WIDGET", "forecast failed: ${e.message}")
        }
    }
}

/** WeatherHighLowDay: today's temperature with its low and high. */
class WeatherHighLowWidget : WeatherWidgetProvider() {
    override suspend fun fetchAndDraw(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, city: String) =
        WeatherWidgetUpdater2(city, context, appWidgetManager, appWidgetId).update()
}

/** WeatherDetailsDay: feels-like, wind, clouds and humidity or rain. */
class WeatherDetailsWidget : WeatherWidgetProvider() {
    override suspend fun fetchAndDraw(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, city: String) =
        WeatherFetcher(city, context, appWidgetManager, appWidgetId).fetch()
}

/** WeatherDaysForecastDay: the next days' lows and highs. */
class WeatherDaysForecastWidget : WeatherWidgetProvider() {
    override suspend fun fetchAndDraw(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, city: String) =
        WeatherWidgetRefresher(city, context, appWidgetManager, appWidgetId).refresh()
}

/** WeatherSunSetSunRiseDay: the next sunrise or sunset. */
class WeatherSunSetSunRiseWidget : WeatherWidgetProvider() {
    override suspend fun fetchAndDraw(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, city: String) =
        WeatherFetcher2(city, context, appWidgetManager, appWidgetId).fetch()
}

/** WeatherTimelyForecastDay (medium): now and the next six 3-hour slots. */
class WeatherTimelyForecastWidget : WeatherWidgetProvider() {
    override suspend fun fetchAndDraw(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, city: String) =
        drawForecast(city, 6) { MediumWeatherWidgetUpdater(context, appWidgetManager, appWidgetId, it).update() }
}

/** WeatherLargeWidgetDay: five days and the hourly slots. */
class WeatherLargeWidget : WeatherWidgetProvider() {
    override suspend fun fetchAndDraw(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, city: String) =
        drawForecast(city, 40) { LargeWeatherWidgetUpdater(context, appWidgetManager, appWidgetId, it).update() }
}
