package app.widget.weather2

/** The weekly widget's name for the shared weather client. */
object ServiceProvider {
    fun client() = api.ServiceProvider.getService()
}
