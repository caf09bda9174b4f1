package forecast

import api.ApiResponse
import api.WeatherApi
import com.example.widgetsmodule.widgets.weather.dto.weather.WeatherResponse

/** The forecast widget's call: count 3-hour entries for the city. */
suspend fun fetchForecast(service: WeatherApi, city: String, count: Int): ApiResponse<WeatherResponse> =
    service.forecast(city, count)

/** The forecast widget's name for WidgetUtils.getDailyTemperature. */
fun dayTemperature(type: String, date: String, list: List<com.example.widgetsmodule.widgets.weather.dto.weather.Daily>): Int? =
    app.widget.util.WidgetUtils.getDailyTemperature(type, date, list)
