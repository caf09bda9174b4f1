package weather.widget

import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

/** Collects the widgets state of the view model. */
suspend fun WidgetWeatherFragment.collectWidgets() {
    // Same collector class as collectSizedWidgets. The 0 selects handling for the full widgets
    // flow.
    viewModel.widgets.collect(WidgetsFlowCollector(this, 0))
}
