/*
 * Feeds every touch on a view to a shared GestureDetector and logs presses and releases, with mode
 * deciding which events the listener claims. Mode 0 claims every event, while any other mode
 * claims only DOWN and UP, after the detector has seen each event in both cases.
 */
package app.dordaro

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of [DordaRoViewHelper], chosen by [mode]:
 *   0 -> log DOWN and return true
 *   else -> log DOWN/UP and return whether one of them happened
 */
class ActionTouchListener(
    private val gestureDetector: GestureDetector,
    private val owner: DordaRoViewHelper,
    private val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (mode) {
        0 -> {
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN ->
                    Log.d(
                        "DordaRoViewHelper",
                        "initListenersDordaRoView: ACTION_DOWN detected"
                    )
            }
            // Returned for every action, MOVE and CANCEL included, whatever the detector reported.
            true
        }

        else -> {
            gestureDetector.onTouchEvent(event)
            var swipeDetected = false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Log.d(
                        "DordaRoViewHelper",
                        "initListenersDordaRoView: ACTION_DOWN detected"
                    )
                    swipeDetected = true
                }

                MotionEvent.ACTION_UP -> {
                    Log.d(
                        "DordaRoViewHelper",
                        "initListenersDordaRoView: ACTION_UP detected"
                    )
                    swipeDetected = true
                }
            }
            // False for MOVE, CANCEL and any other action, so in mode 1 a MOVE returns false even
            // though the detector has already processed it.
            swipeDetected
        }
    }
}
