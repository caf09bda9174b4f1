package weather.widget

import android.text.Editable
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment
import com.example.controlcenter.utils.Location
import kotlinx.coroutines.delay

/**
 * Filters the city list by the typed text after a short pause and shows the
 * result in the location list.
 */
suspend fun WidgetWeatherFragment.searchLocations(editable: Editable?) {
    if (locationBinding.searchEditText.text?.let { it.isBlank() } == true)
        locationBinding.searchEditText.text?.clear()
    delay(500L)

    // A null editable becomes the text "null" and is used as the query.
    val query = editable.toString()
    val filtered = Location.citiesList()
        .filter { city: String ->
            city.contains(query, true)
        }

    // The adapter's own list is refilled in place. notifyDataSetChanged then redraws every row
    // because no diff is computed.
    locationAdapter.locations.apply {
        clear()
        addAll(filtered)
    }

    locationAdapter.notifyDataSetChanged()
}
