/*
 * Skips the first media session in a list to its next track and logs the list size. Both actionId
 * branches run the same steps, and the owner is never read.
 */
package app.dordaro

import android.media.session.MediaController
import android.util.Log

/**
 * Skips to the next track of the first media session.
 * Both values of [actionId] do the same.
 */
class MediaSkipNextAction(
    private val sessions: List<MediaController>?,
    private val owner: DordaRoViewHelper2,
    private val actionId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                // Only a non-null empty list takes this branch. A null list falls through, where
                // get and the transport call are safe calls, so nothing is sent.
                if (sessions != null && sessions.size == 0) {
                    Log.d("DordaRoViewHelper", "musicPlayerControl: session size is 0")
                } else {
                    // Only the first session is driven, whatever the size: with three sessions,
                    // the other two are left alone.
                    val mediaController = sessions?.get(0)
                    Log.d(
                        "DordaRoViewHelper",
                        "musicPlayerControl: session size is ${sessions?.size}"
                    )
                    mediaController?.transportControls?.skipToNext()
                }
            }

            else -> {
                if (sessions != null && sessions.size == 0) {
                    Log.d("DordaRoViewHelper", "musicPlayerControl: session size is 0")
                } else {
                    val mediaController = sessions?.get(0)
                    Log.d(
                        "DordaRoViewHelper",
                        "musicPlayerControl: session size is ${sessions?.size}"
                    )
                    mediaController?.transportControls?.skipToNext()
                }
            }
        }
    }
}
