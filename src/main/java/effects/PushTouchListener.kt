package effects

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Runs a PushEffect on touch. The touch is not consumed, so the view's click listener still runs.
 */
class PushTouchListener(private val effect: PushEffect) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> effect.press()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> effect.release()
        }
        return false
    }
}
