/*
 * Passes every touch on a view to a GestureDetector and returns its result, so the detector
 * decides whether the view claims each event.
 */
package app.dordaro

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener that forwards events to [gestureDetector], chosen by [mode]:
 *   0 -> gestureDetector.onTouchEvent(event)
 *   1 -> log + gestureDetector.onTouchEvent(event)
 */
class GestureTouchListener(
    private val gestureDetector: GestureDetector,
    private val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (mode) {
        0 -> gestureDetector.onTouchEvent(event)

        1 -> {
            // Mode 1 logs every event, moves and releases included, not only actual swipes.
            Log.i("SWIPE_GESTURE_TAG", "initListenersDordaRoView: swipe detected on ccDialogCardParent")
            gestureDetector.onTouchEvent(event)
        }

        else -> gestureDetector.onTouchEvent(event)
    }
}
