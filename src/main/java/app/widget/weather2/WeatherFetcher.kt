/*
 * Fetches the forecast for one city and, when the call succeeds with a non-null body, hands it to
 * WeatherWidgetUpdater to redraw one widget on the IO dispatcher. Failures are logged and not
 * rethrown, so the caller sees no exception and the widget keeps its last content.
 */
package app.widget.weather2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import api.ServiceProvider
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import kotlinx.coroutines.Dispatchers
import forecast.fetchForecast
import java.io.IOException
import kotlinx.coroutines.withContext

class WeatherFetcher(
    private val city: String?,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) {
    suspend fun fetch() {
        Log.d("TEST_TAG2","inside coroutine");
        try {
            Log.d("TEST_TAG2","inside try");
            // city.toString() turns a null city into the text "null" instead of failing.
            val response = fetchForecast(ServiceProvider.getService(), city.toString(), 8);
            Log.d("TEST_TAG2", "hellow world 1");
            Log.d("TEST_TAG2", "response: $response");
            Log.d("TEST_TAG2", "hello world 2");
            if (response.isSuccessful()) {
                val successResponse = response.body as WeatherResponse?
                Log.d("TEST_TAG2", "response: $successResponse");
                if (successResponse != null) {
                    // The widget update runs on Dispatchers.IO, and fetch resumes only after it
                    // finishes.
                    withContext(Dispatchers.IO) {
                        WeatherWidgetUpdater(context, appWidgetManager, appWidgetId, successResponse).update()
                    }
                }
            }
        } catch (e: IOException) {
            Log.d("TEST_TAG", "IO Exception occurred: ${e.message}")
        } catch (e: Exception) {
            Log.d("TEST_TAG", "Exception occurred: ${e.message}")
        }
    }
}
