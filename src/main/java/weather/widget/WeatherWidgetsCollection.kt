package weather.widget

import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Collects the picker's two widget lists side by side until cancelled. */
suspend fun collectWeatherWidgets(fragment: WidgetWeatherFragment) = coroutineScope {
    launch { fragment.collectWidgets() }
    launch { fragment.collectSizedWidgets() }
}
