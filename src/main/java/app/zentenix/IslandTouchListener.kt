package app.zentenix

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Feeds the island's touches to SwipeGestureListener. A fling to the left slides the island out
 * past the left edge and one to the right past the right edge; both bring it back after 1.5 s.
 * Taps are not consumed, so the view's click listener still runs.
 */
class IslandTouchListener(private val helper: DynamicViewHelper, context: Context) :
    View.OnTouchListener {
    private val gestureDetector = GestureDetector(context, SwipeGestureListener(this))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    fun onSwipeLeft() {
        CoroutineScope(Dispatchers.Main).launch { slideOutIsland(helper) }
    }

    fun onSwipeRight() {
        CoroutineScope(Dispatchers.Main).launch { hideIsland(helper) }
    }
}
