/*
 * Holds the full widget list for the details screen and derives from it a second list, filtered by
 * category and size and ordered like the first. The screen writes the full list through
 * mutableWidgetsListFlow and observes both read-only flows. getCorrespondingListBySize reads the
 * full list, so that list must be filled before the call, and the result is published to
 * sortedListFlow.
 */
package app.valnonia

import android.util.Log
import androidx.lifecycle.ViewModel
import app.util.OrderComparator
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.models.WidgetsSize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ValnoNiaViewModel : ViewModel() {
    private val logTag: String = "ValnoNiaViewModel"

    // StateFlow to represent the state of widgets
    private val _widgetsList = MutableStateFlow<List<Widgets>>(emptyList())
    val widgetsListFlow: StateFlow<List<Widgets>> = _widgetsList.asStateFlow()

    // The details screen fills the list itself.
    val mutableWidgetsListFlow: MutableStateFlow<List<Widgets>>
        get() = _widgetsList

    private val _sortedList = MutableStateFlow<List<Widgets>>(emptyList())
    val sortedListFlow: StateFlow<List<Widgets>> = _sortedList.asStateFlow()

    /**
     * Publishes the members of Widgets.widgetsMap for the category whose size matches and whose
     * widgetClass appears in the current list, sorted by OrderComparator against that list's class
     * order; an empty current list publishes nothing.
     */
    fun getCorrespondingListBySize(
        category: WidgetCategory,
        size: WidgetsSize
    ) {
        if (widgetsListFlow.value.isNotEmpty()) {
            Log.d(logTag, "getCorrespondingListBySize: widgetsList is not empty ${widgetsListFlow.value}")
            Log.d(logTag, "getCorrespondingListBySize: size is $size")
            val widgetClassList = ArrayList<String>()

            // Widgets with a null widgetClass are skipped, so a null class never matches.
            widgetsListFlow.value.forEach { widget ->
                widget.widgetClass?.let { widgetClassList.add(it) }
            }
            Log.d(logTag, "getCorrespondingListBySize: widgetClassList is $widgetClassList")

            val members = Widgets.widgetsMap[category]
            val filteredList = members?.filter { widget ->
                widget.size == size && widgetClassList.contains(widget.widgetClass)

            }

            val sortedList = filteredList?.let { list ->
                val reference = OrderComparator(widgetClassList, 2)
                list.sortedWith(reference)
            }

            Log.d(logTag, "getCorrespondingListBySize: sortedList is $sortedList")
            // A category missing from widgetsMap publishes an empty list rather than null.
            _sortedList.update { sortedList ?: emptyList() }
        } else Log.d(logTag, "getCorrespondingListBySize: widgetsList is empty")
    }

}
