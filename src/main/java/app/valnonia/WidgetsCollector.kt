package app.valnonia

import com.example.controlcenter.models.Widgets
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment
import kotlinx.coroutines.flow.FlowCollector

/** Shows each list the details view model emits (kind 0: the widgets list, 1: the list by size). */
class WidgetsCollector(private val fragment: ValnoNiaFragment, private val kind: Int) : FlowCollector<List<Widgets>> {
    override suspend fun emit(value: List<Widgets>) {
        if (value.isNotEmpty()) {
            fragment.setItems(value)
        }
    }
}
