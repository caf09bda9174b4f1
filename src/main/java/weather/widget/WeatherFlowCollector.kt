package weather.widget

import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

/** Collects the size-filtered widgets of the view model. */
suspend fun WidgetWeatherFragment.collectSizedWidgets() {
    // Same collector class as collectWidgets. The 1 selects handling for the size-filtered flow.
    viewModel.sizedWidgets.collect(WidgetsFlowCollector(this, 1))
}
