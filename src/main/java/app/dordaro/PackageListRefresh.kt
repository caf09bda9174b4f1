/*
 * Pushes a new item list into the helper's adapter. It marks the "Screen Record" entry as selected
 * while the projection service has an instance, replaces the adapter contents, and hides the
 * RecyclerView when the list is empty.
 */
package app.dordaro

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ControlCenterAdapter as DordaRoAdapter
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.services.MyProjectionService

fun refreshPackageList(
    items: MutableList<PackageModel>,
    dordaRoViewHelper: DordaRoViewHelper2,
    recyclerView: RecyclerView?
) {
    for (model in items) {
        if (model.appName == "Screen Record" && MyProjectionService.instance != null) {
            // This only ever sets the flag. A stale true value is not cleared here when the
            // service stops.
            model.isSelected = true
        }
    }
    val bottomItemsHolder: DordaRoAdapter = dordaRoViewHelper.iosLayoutAdapter
    bottomItemsHolder.models.clear()
    bottomItemsHolder.models.addAll(items)
    // The whole list was replaced, so a full data-set change notification is used instead of
    // per-item updates.
    bottomItemsHolder.notifyDataSetChanged()
    recyclerView?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
}
