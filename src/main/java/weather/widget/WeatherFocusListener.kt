package weather.widget

import android.view.View
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

/**
 * target must match action: WidgetWeatherFragment for 0, la.c_2 for 1, la.j_2 otherwise. A
 * mismatch throws ClassCastException on the first focus change.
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
            1 -> {
                val c = target as la.c_2
                c.t(c.u())
            }
            else -> {
                val j = target as la.j_2
                j.l = hasFocus
                j.q()
                if (!hasFocus) {
                    j.t(false)
                    j.m = false
                }
            }
        }
    }
}
