/*
 * Turns a horizontal fling into a left or right swipe callback on IslandTouchListener. A fling
 * counts only when horizontal travel exceeds vertical travel and 100 pixels, and horizontal speed
 * exceeds 100 pixels per second; true marks it consumed.
 */
package app.zentenix

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class SwipeGestureListener(private val handler: IslandTouchListener) :
    GestureDetector.SimpleOnGestureListener() {

    private val minDistance = 100
    private val minVelocity = 100

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Without a start event no distance can be measured, so the fling is not consumed.
        if (e1 == null) return false
        val diffX = e2.x - e1.x
        val diffY = e2.y - e1.y

        return if (abs(diffX) > abs(diffY)) {
            if ((abs(diffX) > minDistance) && (abs(velocityX) > minVelocity)) {
                // E.g. diffX 150, diffY -40, velocityX 500 fires onSwipeRight.
                if (diffX > 0) {
                    Log.i("SWIPE_TAG", "onFling: Swipe Right Side")
                    handler.onSwipeRight()
                } else {
                    Log.i("SWIPE_TAG", "onFling: Swipe Left Side")
                    handler.onSwipeLeft()
                }
                true
            } else false
        } else false
    }
}
