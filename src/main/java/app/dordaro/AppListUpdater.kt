/*
 * Copies the given tiles into the adapter's backing list and redraws it, marking any tile whose
 * app name is "Screen Record" as selected while MyProjectionService.instance is non-null. The flag
 * is only ever set here, never cleared.
 */
package app.dordaro

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.services.MyProjectionService

internal class AppListUpdater(
    private val packages: List<PackageModel>,
    private val host: DordaRoViewHelper,
    private val recyclerView: RecyclerView,
) {

    fun update() {
        // Keep the screen record tile highlighted while a projection is running
        packages.forEach {
            if (it.appName == "Screen Record" && MyProjectionService.instance != null) {
                it.isSelected = true
            }
        }
        host.iosLayoutAdapter.models.run {
            this.clear()
            this.addAll(packages)
        }
        // The whole list is replaced, so a full refresh is used; an empty list hides the
        // RecyclerView entirely.
        host.iosLayoutAdapter.notifyDataSetChanged()
        val visibility = if (packages.isEmpty()) View.GONE else View.VISIBLE
        recyclerView.visibility = visibility
    }

}
