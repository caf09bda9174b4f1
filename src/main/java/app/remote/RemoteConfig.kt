package app.remote

/** Home banner mode (0 = no banner) under the name BannerAdLoader reads. */
object RemoteConfig {
    val bannerMode: Int by config.AppConfig::bannerMode
}
