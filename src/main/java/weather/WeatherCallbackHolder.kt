package weather

import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

/**
 * The weather picker whose location sheet is open (WidgetWeatherFragment.sharedState, set when the
 * sheet opens), so the sheet's handlers can reach it.
 */
class WeatherCallbackHolder(val fragment: WidgetWeatherFragment)
