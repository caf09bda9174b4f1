/*
 * Runs the weather-widget collection for a fragment, tied to that fragment's lifecycle.
 */
package weather.widget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

class WidgetWeatherCollector(
    val  fragment: WidgetWeatherFragment
) {

    /**
     * Starts the block each time the lifecycle reaches CREATED and cancels it when the lifecycle
     * drops below that state. The call suspends until the fragment is destroyed.
     */
    suspend fun collect() = fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectWeatherWidgets(fragment)
    }

}
