/*
 * Handles the clicks on the weather widget screen, with action choosing the button. Actions 0 to 2
 * switch the size tab, 3 leaves the screen, and 4 or any other value sets the temperature unit. A
 * size tab marks itself selected, clears the other two tabs, retunes the pager spacing and asks
 * the view model for widgets of that size in the fragment's category.
 */
package weather.widget

import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetsSize
import com.example.controlcenter.ui.fragments.wigets.weatherwidget.WidgetWeatherFragment

class WeatherClickListener(
    private val f: WidgetWeatherFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Tapping the tab that is already selected does nothing, so the same size is not
            // loaded again.
            0 -> if (!f.binding.smallTab.isSelected) {
                f.binding.smallTab.isSelected = true
                f.binding.mediumTab.isSelected = false
                f.binding.largeTab.isSelected = false
                val pager = f.binding.widgetsSliderViewpager
                // Small uses its own pair of dimensions for the visible next page and the current
                // item margin; medium and large share the pair whose names end in 1.
                f.setupPagerTransformer(
                    pager,
                    R.dimen.viewpager_next_item_visible,
                    R.dimen.viewpager_current_item_horizontal_margin
                )
                Log.d(f.TAG, "initListeners small btn: calling from viewmodel")
                f.viewModel.loadWidgetsBySize(f.category, WidgetsSize.SMALL)
            }
            1 -> if (!f.binding.mediumTab.isSelected) {
                f.binding.smallTab.isSelected = false
                f.binding.mediumTab.isSelected = true
                f.binding.largeTab.isSelected = false
                val pager = f.binding.widgetsSliderViewpager
                f.setupPagerTransformer(
                    pager,
                    R.dimen.viewpager_next_item_visible1,
                    R.dimen.viewpager_current_item_horizontal_margin1
                )
                Log.d(f.TAG, "initListeners medium btn: calling from viewmodel")
                f.viewModel.loadWidgetsBySize(f.category, WidgetsSize.MEDIUM)
            }
            2 -> if (!f.binding.largeTab.isSelected) {
                f.binding.smallTab.isSelected = false
                f.binding.mediumTab.isSelected = false
                f.binding.largeTab.isSelected = true
                val pager = f.binding.widgetsSliderViewpager
                f.setupPagerTransformer(
                    pager,
                    R.dimen.viewpager_next_item_visible1,
                    R.dimen.viewpager_current_item_horizontal_margin1
                )
                Log.d(f.TAG, "initListeners large btn: calling from viewmodel")
                f.viewModel.loadWidgetsBySize(f.category, WidgetsSize.WEATHER_LARGE)
            }
            3 -> {
                // Pop back to the widgets home screen while this screen is the current destination
                val currentDestination = f.findNavController().currentDestination
                // The pop happens only while this screen is still the current destination, so a
                // second tap that arrives after navigation has already left does not pop another
                // screen's stack.
                if (currentDestination != null && currentDestination.id == R.id.widgetWeatherFragment) {
                    // With inclusive set to false, jalveVioFragment stays on the stack as the new
                    // top, and only the screens above it are removed.
                    f.findNavController().popBackStack(R.id.jalveVioFragment, false)
                }
            }
            4 -> {
                f.binding.tempInCentigrade.isSelected = true
                f.binding.tempInFarenheit.isSelected = false
                f.saveTemperature("C")
            }
            else -> {
                f.binding.tempInCentigrade.isSelected = false
                f.binding.tempInFarenheit.isSelected = true
                f.saveTemperature("F")
            }
        }
    }
}
