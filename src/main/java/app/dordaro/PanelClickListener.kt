/*
 * Turns a panel click into a push-down animation on owner that carries a skip action over the
 * controllers. The index picks the action class and the number it gets.
 */
package app.dordaro

import android.content.Context
import android.media.session.MediaController
import android.view.View

class PanelClickListener(
    val owner: DordaRoViewHelper2,
    val context: Context,
    val list: List<MediaController>?,
    val index: Int
) : View.OnClickListener {

    /**
     * Indices 0 and 2 both build MediaSkipNextAction with owner and differ only in 1 versus 0.
     * Index 1 and any other index build SkipPreviousAction with 2 and 1.
     */
    override fun onClick(view: View) =
        when (index) {
            0 -> owner.animateViewPushDown(
                context = context,
                view = view,
                action = MediaSkipNextAction(list, owner, 1)
            )

            1 -> owner.animateViewPushDown(
                context = context,
                view = view,
                action = SkipPreviousAction(list, 2)
            )

            2 -> owner.animateViewPushDown(
                context = context,
                view = view,
                action = MediaSkipNextAction(list, owner, 0)
            )

            else -> owner.animateViewPushDown(
                context = context,
                view = view,
                action = SkipPreviousAction(list, 1)
            )
        }
}
