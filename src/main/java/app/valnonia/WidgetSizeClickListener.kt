/*
 * Handles three clicks on the widget details screen, chosen by caseName: the small tab, the large
 * tab, and a back action. Each tab case flips the selection of the two tabs and resizes the pager
 * through configurePager. It then fills the pager from the full list when the selected widget
 * already has that size, or from sortedListFlow when that holds items. Failing both, it asks the
 * view model to build the sorted list.
 */
package app.valnonia

import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetsSize
import com.example.controlcenter.ui.fragments.wigets.widgetsdetails.ValnoNiaFragment

class WidgetSizeClickListener(
    private val fragment: ValnoNiaFragment,
    private val caseName: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (caseName) {
            0 -> {
                // Clicking a tab that is already selected does nothing, so the pager is never
                // reconfigured or refilled twice.
                if (!fragment.binding.smallTab.isSelected) {
                    fragment.binding.smallTab.isSelected = true
                    fragment.binding.largeTab.isSelected = false

                    // The small tab uses the default visible-next-item and current-item margin
                    // dimensions.
                    fragment.configurePager(
                        fragment.binding.widgetsSliderViewpager,
                        R.dimen.viewpager_next_item_visible,
                        R.dimen.viewpager_current_item_horizontal_margin
                    )
                    // A null selectedWidget goes into the else branch.
                    if (fragment.selectedWidget?.size == WidgetsSize.SMALL) {
                        Log.d(fragment.logTag, "initListeners small btn: getting same list back")
                        fragment.setItems(fragment.viewModel.widgetsListFlow.value)
                    } else {
                        Log.d(fragment.logTag, "initListeners small btn: updating new list")
                        // sortedListFlow is reused when it is non-empty; it stays empty until
                        // getCorrespondingListBySize has published a non-empty result.
                        if (fragment.viewModel.sortedListFlow.value.isNotEmpty())
                            fragment.setItems(fragment.viewModel.sortedListFlow.value)
                        else {
                            Log.d(
                                fragment.logTag,
                                "initListeners small btn: calling from viewmodel"
                            )
                            // Nothing is set on the pager here; the result reaches it only through
                            // whatever collects sortedListFlow.
                            fragment.viewModel.getCorrespondingListBySize(
                                fragment.category,
                                WidgetsSize.SMALL
                            )
                        }
                    }

                }
            }

            1 -> {
                if (!fragment.binding.largeTab.isSelected) {
                    fragment.binding.smallTab.isSelected = false
                    fragment.binding.largeTab.isSelected = true
                    Log.d(fragment.logTag, "initListeners large btn: calling from viewmodel")

                    // The large tab uses the alternate dimensions with the 1 suffix.
                    fragment.configurePager(
                        fragment.binding.widgetsSliderViewpager,
                        R.dimen.viewpager_next_item_visible1,
                        R.dimen.viewpager_current_item_horizontal_margin1
                    )
                    if (fragment.selectedWidget?.size == WidgetsSize.LARGE) {
                        Log.d(fragment.logTag, "initListeners large btn: getting same list back")
                        fragment.setItems(fragment.viewModel.widgetsListFlow.value)
                    } else {
                        Log.d(fragment.logTag, "initListeners large btn: updating new list")
                        if (fragment.viewModel.sortedListFlow.value.isNotEmpty())
                            fragment.setItems(fragment.viewModel.sortedListFlow.value)
                        else {
                            fragment.viewModel.getCorrespondingListBySize(
                                fragment.category,
                                WidgetsSize.LARGE
                            )
                        }
                    }
                }
            }

            else -> {
                // Popping only while valnoNiaFragment is current means a repeated click cannot pop
                // a screen further back.
                val currentDestinationId = fragment.findNavController().currentDestination?.id
                if (currentDestinationId == R.id.valnoNiaFragment) {
                    // inclusive is false, so jalveVioFragment stays and becomes the top.
                    fragment.findNavController().popBackStack(R.id.jalveVioFragment, false)
                }
            }
        }
    }
}
