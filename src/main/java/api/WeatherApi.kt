package api

import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The weather server's forecast call: GET {baseUrl}forecast?q=<city>&cnt=<entries>&units=metric,
 * answered with the 3-hour forecast JSON that WeatherResponse reads (temperatures in °C).
 */
class WeatherApi(private val baseUrl: String) {

    suspend fun forecast(city: String, count: Int): ApiResponse<WeatherResponse> = withContext(Dispatchers.IO) {
        val url = URL(baseUrl + "forecast?q=" + URLEncoder.encode(city, "UTF-8") + "&cnt=" + count + "&units=metric")
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val code = connection.responseCode
            val body = if (code in 200..299) {
                connection.inputStream.bufferedReader().use { Gson().fromJson(it, WeatherResponse::class.java) }
            } else null
            ApiResponse(code, body)
        } finally {
            connection.disconnect()
        }
    }

    // The fetchers' names for the same call: the week of the current-day widget (daysCount days of
    // entries), the sun widget's single entry, the five-day list (40 entries).
    suspend fun fetchResponse(city: String, daysCount: Int) = forecast(city, daysCount * 8)

    suspend fun getWeather(city: String, count: Int) = forecast(city, count)

    suspend fun fetchWeather(city: String) = forecast(city, FIVE_DAYS)

    private companion object {
        const val TIMEOUT_MS = 15_000
        const val FIVE_DAYS = 40
    }
}
