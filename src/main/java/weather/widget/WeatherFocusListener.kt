package weather.widget

import android.view.View
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

/**
 * For action 0 target must be the WidgetWeatherFragment: clears the search field's hint while it
 * has focus.
 */
class WeatherFocusListener(
    private val target: Any,
    private val action: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (action) {
            0 -> {
                val f = target as WidgetWeatherFragment
                if (hasFocus) f.locationBinding.searchEditText.hint = ""
                else f.locationBinding.searchEditText.hint = "Search"
            }
            // Kinds 1 and 2 were Material's own end-icon focus listeners (clear-text and dropdown
            // icons, obfuscated la.c_2 and la.j_2) merged into this class; their members are
            // private to Material, which sets those listeners itself. The app only builds kind 0.
            else -> Unit
        }
    }
}
