package com.example.widgetsmodule.widgets.weather.dto.weather

import com.google.gson.annotations.SerializedName

/** The weather server's forecast answer: the city and its 3-hour entries, read by Gson. */
data class WeatherResponse(val city: City? = null, val list: List<Daily> = emptyList())

/** sunrise and sunset are epoch seconds. */
data class City(val name: String? = null, val sunrise: Int? = null, val sunset: Int? = null)

/** One forecast entry: dt in epoch seconds, dt_txt as "yyyy-MM-dd HH:mm:ss". */
data class Daily(
    val dt: Long? = null,
    val dt_txt: String? = null,
    val main: Main? = null,
    val weather: List<Weather>? = null,
    val wind: Wind? = null,
    val clouds: Clouds? = null,
    val rain: Rain? = null
)

data class Main(val temp: Double? = null, val temp_min: Double? = null, val temp_max: Double? = null, val humidity: Int? = null)

/** main is the condition: "Clear", "Clouds", "Rain" and so on. */
data class Weather(val main: String? = null)

data class Wind(val speed: Double? = null)

data class Clouds(val all: Int? = null)

/** A data class, so that toString() shows "rainDuration=..." for AdConsentHelper.parseRainVolume. */
data class Rain(@SerializedName("3h") val rainDuration: Double? = null)
