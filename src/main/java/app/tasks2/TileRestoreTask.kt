package app.tasks2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Kind 8 of TaskRunner, for the panel's Screen Record tile (ControlCenterAdapter): once the 3-2-1
 * countdown has run, the tile shows its icon again in place of the text and takes taps again.
 */
fun TaskRunner(kind: Int, label: TextView, icon: ImageView, tile: ConstraintLayout): Runnable = Runnable {
    label.visibility = View.GONE
    icon.visibility = View.VISIBLE
    tile.isClickable = true
    tile.isEnabled = true
}
