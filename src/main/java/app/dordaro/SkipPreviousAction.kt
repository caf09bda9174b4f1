package app.dordaro

import android.media.session.MediaController
import android.util.Log

/**
 * Previous-track action of the panel's music controls; it works on the first active session.
 */
class SkipPreviousAction(
    private val sessions: List<MediaController>?,
    private val actionId: Int
) : Function0<Unit> {
    override fun invoke() {
        // An empty list means nothing is playing; a null list is passed over the same way.
        if (sessions.isNullOrEmpty()) {
            Log.d("DordaRoViewHelper", "musicPlayerControl: session size is 0 ($actionId)")
            return
        }
        sessions[0].transportControls.skipToPrevious()
    }
}
