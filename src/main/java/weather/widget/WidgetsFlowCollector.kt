package weather.widget

import android.util.Log
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a list of the weather view model in the picker's pager (mode 0: its widgets, 1: the widgets
 * of the chosen size). Empty lists, such as the initial state, are ignored.
 */
class WidgetsFlowCollector(
    private val fragment: WidgetWeatherFragment,
    private val mode: Int
) : FlowCollector<List<Widgets>> {
    override suspend fun emit(value: List<Widgets>) {
        if (value.isNotEmpty()) {
            Log.d(fragment.TAG, "widgets list $mode: $value")
            fragment.getAdapter().submitList(value)
        }
    }
}
