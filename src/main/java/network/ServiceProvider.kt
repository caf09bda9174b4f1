package network

/** The sun widget's name for the shared weather client. */
object ServiceProvider {
    fun getApiService() = api.ServiceProvider.getService()
}
