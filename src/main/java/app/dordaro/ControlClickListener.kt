package app.dordaro

import android.content.Context
import android.media.session.MediaController
import android.view.View
import app.control.util.ControlActionHandler

/**
 * Click listener of [ControlCenterPanel] that slides the view down, chosen by [mode]:
 *   0 -> with a ControlActionHandler for the sessions
 *   else -> with a ListClickListener for the sessions
 */
class ControlClickListener(
    private val owner: ControlCenterPanel,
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
                    ListClickListener(
                        sessions,
                        0
                    )
                )
        }
    }
}
