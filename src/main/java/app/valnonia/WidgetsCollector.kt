package app.valnonia

import com.example.controlcenter.models.Widgets
import com.example.controlcenter.models.WidgetsSize
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each list the details view model emits (kind 0: the widgets list, 1: the list by size)
 * while its size tab is selected: the widgets list under the opened widget's size, as
 * confirmSelection picks it.
 */
class WidgetsCollector(private val fragment: ValnoNiaFragment, private val kind: Int) : FlowCollector<List<Widgets>> {
    override suspend fun emit(value: List<Widgets>) {
        val selectedSize = if (fragment.binding.largeButton.isSelected) WidgetsSize.LARGE else WidgetsSize.SMALL
        if (value.isNotEmpty() && (fragment.selectedWidget?.size == selectedSize) == (kind == 0)) {
            fragment.setItems(value)
        }
    }
}
