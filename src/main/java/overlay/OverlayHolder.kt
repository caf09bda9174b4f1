package overlay

/** The live control-centre strip's resizer: set by the accessibility service while it shows the strip. */
object OverlayHolder {
    var resizer: OverlayResizer? = null
}

/** What the resize screen asks of the live strip. */
interface OverlayResizer {
    fun applySize(opacity: Float, width: Int, height: Int)

    /** Rebuilds the strip from the stored settings. */
    fun refresh()

    companion object {
        fun refresh() {
            OverlayHolder.resizer?.refresh()
        }
    }
}
