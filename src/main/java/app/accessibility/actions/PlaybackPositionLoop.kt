/*
 * Once a second, while the given scope stays active, reads the media playback position and pushes
 * it to the shared island holder.
 */
package app.accessibility.actions

import android.util.Log
import com.example.controlcenter.services.MyNotificationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun PlaybackPositionLoop(
    scope: CoroutineScope,
    listener: MyNotificationListener
) {
    while (scope.isActive) {
        // Falls back to 0 when there is no controller or playback state.
        val pos = listener.mediaController
            ?.playbackState
            ?.position
            ?: 0L

        Log.d("TIME_TAG", "timeCalculation: current position is $pos")

        MyNotificationListener.islandHolder?.updateTime(pos)

        delay(1000)
    }
}
