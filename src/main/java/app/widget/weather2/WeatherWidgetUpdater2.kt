/*
 * Fetches a seven-day weather response for one city and passes a successful, non-null body to
 * CurrentDayWeatherUpdater for one widget id. update suspends on the network call, then switches
 * to the main dispatcher only to build and push the views. Failed responses, null bodies and
 * thrown exceptions leave the widget untouched; exceptions are logged.
 */
package app.widget.weather2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ServiceProvider

class WeatherWidgetUpdater2(private val city: String?, private val context: Context, private val appWidgetManager: AppWidgetManager, private val appWidgetId: Int) {

    suspend fun update() {
        Log.d("TEST_TAG2", "inside coroutine")
        try {
            Log.d("TEST_TAG2", "inside try")
            // Seven days are requested, but the widget only displays the first list entry.
            val response = ServiceProvider.provide().fetchResponse(city = city.toString(), daysCount = 7)
            Log.d("TEST_TAG2", "hellow world 1")
            Log.d("TEST_TAG2", "response: $response")
            Log.d("TEST_TAG2", "hello world 2")

            // A status outside 200–299 falls through with no update and no log.
            if (response.isSuccessful) {
                // Access the parsed response body
                val weatherResponse = response.body()

                Log.d("TEST_TAG2", "response: $weatherResponse")

                // Check if the weatherResponse is not null and proceed with updating the widget
                if (weatherResponse != null) {
                    // Widget views are updated on the main dispatcher
                    withContext(Dispatchers.Main) {
                        CurrentDayWeatherUpdater(
                            context,
                            appWidgetManager,
                            appWidgetId,
                            weatherResponse
                        ).update()
                    }
                }

            }
        } catch (e: IOException) {
            // Handle I/O error
            Log.d("TEST_TAG", "IO Exception occurred: ${e.message}")

        } catch (e: Exception) {
            // This also catches exceptions from CurrentDayWeatherUpdater, such as an empty list or
            // a missing sunrise or sunset, which propagate out of withContext to here.
            Log.d("TEST_TAG", "Exception occurred: ${e.message}")
        }
    }
}
