package app.ui.listeners

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Pulls the pages next to the current one in by [offset] px, so a strip of each shows at the
 * sides. kind 0 is a horizontal pager.
 */
class PagePeekTransformer(private val offset: Float, private val kind: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -offset * position
    }
}
