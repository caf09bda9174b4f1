package weather.widget

/** The location sheet's name for the holder of the open weather picker. */
typealias WeatherSharedViewModel = weather.WeatherCallbackHolder
