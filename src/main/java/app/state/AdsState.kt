package app.state

/** The name some callers use for "ads are off" (the user is premium), config.AppConfig.isPremium. */
object AdsState {
    var adsDisabled: Boolean by config.AppConfig::isPremium
}
