package controlview

import android.view.View

/**
 * The control-centre layout on screen, if any, so a colour picked in the app repaints its
 * background at once; with none, the colour shows the next time the layout is built.
 */
class ControlCenterViewUpdater(val layout: Layout) {
    class Layout(val backgroundView: View?)

    companion object {
        var current: ControlCenterViewUpdater? = null
    }
}
