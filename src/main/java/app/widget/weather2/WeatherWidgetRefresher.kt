/*
 * Fetches weather for the stored city and, when the response succeeds with a non-null body,
 * switches to the main dispatcher so WeatherWidgetUpdater3 can redraw the one widget id.
 * Exceptions are logged and not rethrown, so a failed refresh leaves the widget as it was.
 */
package app.widget.weather2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherWidgetRefresher(
    private val city: String?,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) {
    suspend fun refresh() {
        try {
            // Fetch failures return at once, so no partial update is attempted.
            val response = try {
                ServiceProvider.client().fetchWeather(city.toString())
            } catch (e: IOException) {
                Log.d("TEST_TAG", "IO Exception occurred: ${e.message}")
                return
            } catch (e: Exception) {
                Log.d("TEST_TAG", "Exception occurred: ${e.message}")
                return
            }

            // A non-successful response or a null body ends the call silently, with no update and
            // no log of the failure.
            if (response.isSuccessful) {
                val responseBody: WeatherResponse? = response.body()
                Log.d("TEST_TAG2", "response: $responseBody")

                if (responseBody != null) {
                    // The RemoteViews build and the updateAppWidget call run on the main thread.
                    withContext(Dispatchers.Main) {
                        WeatherWidgetUpdater3(context, appWidgetManager, appWidgetId, responseBody).update()
                    }
                }
            }
        } catch (e: IOException) {
            // The outer handlers catch only what is thrown after the fetch, such as an exception
            // from the updater or from reading the body, because fetch failures already returned
            // above.
            Log.d("TEST_TAG", "IO Exception occurred: ${e.message}")
        } catch (e: Exception) {
            Log.d("TEST_TAG", "Exception occurred: ${e.message}")
        }
    }
}
