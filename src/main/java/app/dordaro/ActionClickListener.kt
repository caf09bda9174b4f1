/*
 * Turns a click into an animation on target that is handed a MediaIconUpdater for the given
 * controllers and image view. The index chooses both the animation and the number passed to the
 * updater.
 */
package app.dordaro

import android.content.Context
import android.media.session.MediaController
import android.view.View
import android.widget.ImageView

/**
 * target is cast according to index: 0 and 1 need DordaRoViewHelper2, and any other index needs
 * DordaRoViewHelper. A mismatch throws ClassCastException.
 */
class ActionClickListener(
    val target: Any,
    val context: Context,
    val list: List<MediaController>?,
    val imageView: ImageView,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) =
        when (index) {
            // Indices 0 and 1 use the same push-down animation but pass swapped numbers, 1 and 0.
            // Every other index slides down with 1.
            0 -> (target as DordaRoViewHelper2).animateViewPushDown(
                context = context,
                view = view,
                action = MediaIconUpdater(list, imageView, 1)
            )

            1 -> (target as DordaRoViewHelper2).animateViewPushDown(
                context = context,
                view = view,
                action = MediaIconUpdater(list, imageView, 0)
            )

            else -> (target as DordaRoViewHelper).slideDownView(
                context = context,
                view = view,
                action = MediaIconUpdater(list, imageView, 1)
            )
        }
}
