package api

/**
 * The weather client the widgets share. baseUrl is the setting that points it at a server (the
 * app ships no weather host or key); it ends with '/'.
 */
object ServiceProvider {
    @JvmStatic
    var baseUrl: String = "http://127.0.0.1:8089/"
        set(value) {
            field = value
            service = WeatherApi(value)
        }

    private var service = WeatherApi(baseUrl)

    fun getService(): WeatherApi = service

    fun provide(): WeatherApi = service
}
