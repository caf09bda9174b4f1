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
