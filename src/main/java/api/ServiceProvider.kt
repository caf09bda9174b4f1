package api

/**
 * The weather client the widgets share. baseUrl is the setting that points it at a server (the
 * app ships no weather host or key); it ends with '/'. The system property weather.baseUrl sets
 * it at start, e.g. to the local forecast replacement (stubs/weather).
 */
object ServiceProvider {
    @JvmStatic
    var baseUrl: String = System.getProperty("weather.baseUrl", "http://127.0.0.1:8089/")
        set(value) {
            field = value
            service = WeatherApi(value)
        }

    private var service = WeatherApi(baseUrl)

    fun getService(): WeatherApi = service

    fun provide(): WeatherApi = service
}
