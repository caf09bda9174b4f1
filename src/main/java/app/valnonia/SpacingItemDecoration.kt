/*
 * Gives every RecyclerView item equal left and right offsets from one dimension resource, and
 * leaves the top and bottom offsets at zero.
 */
package app.valnonia

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(context: Context, @DimenRes spacingDimenRes: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * Read once at construction; getDimension returns pixels, which toInt truncates, so 12.7px
     * becomes 12.
     */
    private val spacing = context.resources.getDimension(spacingDimenRes).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spacing
        outRect.right = spacing
    }
}
