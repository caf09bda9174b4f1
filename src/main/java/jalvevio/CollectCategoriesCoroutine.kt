/*
 * Sends every categoriesFlow value to WidgetsCollector's category-list branch, suspending until
 * the collecting coroutine is cancelled.
 */
package jalvevio

import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment

internal suspend fun collectCategories(fragment: JalveVioFragment) {
    fragment.viewModel.categoriesFlow.collect(WidgetsCollector(fragment, 1))
}
