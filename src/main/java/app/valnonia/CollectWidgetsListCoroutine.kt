/*
 * Collects the fragment's full widget list flow into a WidgetsCollector using case 0.
 */
package app.valnonia

import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment

suspend fun collectWidgetsList(fragment: ValnoNiaFragment) {
    fragment.viewModel.widgetsListFlow.collect(WidgetsCollector(fragment, 0))
}
