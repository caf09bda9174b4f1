package customcontrol

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment
import java.util.Collections

/**
 * Drag to reorder the included controls: an app row can be moved up or down over other included
 * rows; nothing is swiped away. The order is stored when the screen pauses.
 */
class SwipeCallback(private val fragment: CustomControlFragment) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        val packages = fragment.controlsAdapter.packages
        val draggable = position in packages.indices && packages[position].currentType == "included"
        return makeMovementFlags(if (draggable) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        val packages = fragment.controlsAdapter.packages
        if (from !in packages.indices || to !in packages.indices || packages[to].currentType != "included") {
            return false
        }
        Collections.swap(packages, from, to)
        fragment.controlsAdapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
