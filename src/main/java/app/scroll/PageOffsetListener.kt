package app.scroll

/** Told how far a pager has scrolled: the offset into the page, then the page's position. */
interface PageOffsetListener {
    fun onOffsetChanged(offset: Float, position: Int)
}
