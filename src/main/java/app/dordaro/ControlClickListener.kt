package app.dordaro

import android.content.Context
import android.media.session.MediaController
import android.view.View
import app.control.util.ControlActionHandler

/**
 * Click listener of [DordaRoViewHelper] that slides the view down, chosen by [mode]:
 *   0 -> with a ControlActionHandler for the sessions
 *   else -> with a SkipPreviousAction for the sessions
 */
class ControlClickListener(
    private val owner: DordaRoViewHelper,
    private val context: Context,
    private val sessions: List<MediaController>?,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Both modes slide the view down with the same sessions, which may be null. Only the handler
     * passed along differs.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> owner.slideDownView(
                    context,
                    view,
                    ControlActionHandler(
                        2,
                        sessions,
                        owner
                    )
                )

            else -> owner.slideDownView(
                    context,
                    view,
                    SkipPreviousAction(
                        sessions,
                        0
                    )
                )
        }
    }
}
