/*
 * Collects the fragment's sorted widget list flow into a WidgetsCollector using case 1.
 */
package app.valnonia

import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment

suspend fun collectSortedList(fragment: ValnoNiaFragment) {
    fragment.viewModel.sortedListFlow.collect(WidgetsCollector(fragment, 1))
}
