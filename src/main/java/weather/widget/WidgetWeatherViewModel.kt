package weather.widget

import android.util.Log
import androidx.lifecycle.ViewModel
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.models.WidgetsSize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WidgetWeatherViewModel: ViewModel() {

    private val tag = "WidgetWeatherViewModel"

    private val _widgetsState = MutableStateFlow<List<Widgets>>(emptyList())
    val widgets = _widgetsState.asStateFlow()


    private val _sizedWidgetState = MutableStateFlow<List<Widgets>>(emptyList())
    val sizedWidgets = _sizedWidgetState.asStateFlow()

    // The picker's names: the pager's list (the opened widget and some of its size) and the list
    // of the chosen size.
    private val _sliderList = MutableStateFlow<List<Widgets>>(emptyList())
    val sliderList = _sliderList.asStateFlow()
    val widgetsList get() = sizedWidgets

    fun findWidget(category: WidgetCategory, id: String): Widgets? =
        Widgets.widgetsMap[category]?.firstOrNull { it.id == id }

    /** The opened widget first, then at most 4 other widgets of its size in random order. */
    fun setSliderList(category: WidgetCategory, widget: Widgets?, size: WidgetsSize) {
        val others = Widgets.widgetsMap[category]?.filter { it.size == size && it.id != widget?.id } ?: emptyList()
        _sliderList.value = listOfNotNull(widget) + others.shuffled().take(4)
    }

    fun loadWidgetsBySize(category: WidgetCategory, size : WidgetsSize) {
        // An unknown category makes the list null, which later becomes an empty list.
        val list = Widgets.widgetsMap[category]?.filterTo(ArrayList()) {
            it.size == size
        }
        Log.d(tag, "getWidgetsListBySizeAndCategory: list is $list")
        // At most the first five matching widgets are kept. For example, eight matches publish
        // five.
        val tempList = list?.take(5) ?: emptyList()
        _sizedWidgetState.value = tempList
        // This logs the StateFlow after assignment, so it shows the published value.
        Log.d(tag, "getCorrespondingListBySize: tempList is ${sizedWidgets.value}")
    }
}
