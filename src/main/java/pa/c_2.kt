package pa

/** MainActivity's name for the premium flag, config.AppConfig.isPremium. */
object c_2 {
    var d: Boolean by config.AppConfig::isPremium
}
