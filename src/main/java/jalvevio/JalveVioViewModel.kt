/*
 * Holds the state for the widgets screen as two StateFlows, the category-to-widgets map and the
 * category item list. Both start empty. Each mutator replaces a whole value taken from the shared
 * Widgets.widgetsMap or from WidgetItem.getCategoriesList. Filtering and resetting always start
 * from that full source, so filters don't stack.
 */
package jalvevio

import androidx.lifecycle.ViewModel
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem
import com.example.controlcenter.models.Widgets
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class JalveVioViewModel : ViewModel() {

    private val _widgetsMapState = MutableStateFlow<Map<WidgetCategory, List<Widgets>>>(mutableMapOf())
    val widgetsMapFlow: StateFlow<Map<WidgetCategory, List<Widgets>>> = _widgetsMapState.asStateFlow()

    private val _categoriesState = MutableStateFlow<List<WidgetItem>>(emptyList())
    val categoriesFlow: StateFlow<List<WidgetItem>> = _categoriesState.asStateFlow()

    // Load categories
    fun loadCategories(context: FragmentActivity) {
        // StateFlow skips values equal to the current one, so reloading an unchanged list sends
        // nothing to collectors.
        _categoriesState.update { WidgetItem.getCategoriesList(context) }
    }

    // Reset widgets
    fun resetWidgets() {
        _widgetsMapState.update { Widgets.widgetsMap }
    }

    // Keep only the category items of the selected category
    fun loadCategoryItems(category: WidgetCategory, context: FragmentActivity) {
        val categoryList = WidgetItem.getCategoriesList(context)
        // The list is re-fetched rather than filtered from the current state, which may already be
        // narrowed to another category.
        _categoriesState.update { categoryList.filter { it.category == category } }
    }

    fun filterWidgetsByCategory(category: WidgetCategory) {
        // The result holds one entry, or none when the category has no key. An empty map is
        // skipped by WidgetsCollector, so the grid keeps its previous contents.
        _widgetsMapState.update { Widgets.widgetsMap.filter { (key) -> key == category } }
    }



}
