/*
 * Runs searchLocations each time the fragment reaches STARTED, cancels it when the fragment stops,
 * and suspends until the fragment is destroyed.
 */
package weather.widget

import android.text.Editable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

suspend fun WidgetWeatherFragment.launchSearch(editable: Editable?) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        searchLocations(editable)
    }
}
