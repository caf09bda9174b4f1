/*
 * Sends every widgetsMapFlow value to WidgetsCollector's mode 0 widget-grid branch, suspending
 * until the collecting coroutine is cancelled.
 */
package jalvevio

import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment

internal suspend fun collectWidgets(fragment: JalveVioFragment) {
    fragment.viewModel.widgetsMapFlow.collect(WidgetsCollector(fragment, 0))
}
