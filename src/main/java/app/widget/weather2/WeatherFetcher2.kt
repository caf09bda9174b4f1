/*
 * Fetches weather for one city on the calling coroutine and hands a successful, non-null body to
 * SunWidgetUpdater on the main dispatcher. Exceptions are caught and logged, including those
 * thrown while rendering inside withContext, and the widget is left as it was.
 */
package app.widget.weather2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceProvider

class WeatherFetcher2(
    private val city: String?,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) {
    suspend fun fetch() {
        Log.d("TEST_TAG2" , "inside coroutine")
        try {
            Log.d("TEST_TAG2" , "inside try")
            val apiService = ServiceProvider.getApiService()

            // A null city is sent as the text "null" through toString(). The second argument is
            // passed to getWeather as it stands.
            val response = apiService.getWeather(city.toString(), 1)
            Log.d("TEST_TAG2" , "hellow world 1")
            Log.d("TEST_TAG2" , "response: ${response}")
            Log.d("TEST_TAG2" , "hello world 2")
            // A non-successful response or a null body ends the call with no widget update.
            if (response.isSuccessful) {
                val weatherResponse = response.body() as WeatherResponse?
                Log.d("TEST_TAG2" , "response: ${weatherResponse}")

                // Update the widget with the fetched data on the main thread
                weatherResponse?.let {
                    // Views are built and pushed on the main dispatcher. withContext rethrows any
                    // exception from update(), so the catch blocks below also cover rendering
                    // failures.
                    withContext(Dispatchers.Main) {
                        SunWidgetUpdater(context, appWidgetManager, appWidgetId, weatherResponse).update()
                    }
                }
            }
        }
        catch (e: IOException) {
            // Network and I/O failures are matched here first, and every other Exception falls to
            // the next block.
            Log.d("TEST_TAG" , "IO Exception occurred: ${e.message}")
        } catch (e: Exception) {
            Log.d("TEST_TAG" , "Exception occurred: ${e.message}")
            // Handle other exceptions
        }
    }
}
