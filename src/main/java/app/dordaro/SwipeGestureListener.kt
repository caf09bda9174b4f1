/*
 * Turns gestures on the overlay into navigation. Short flings and single taps unregister the
 * volume receiver and close the overlay. Longer vertical flings rotate between the control-center
 * layout, the connectivity card and the music card. The card shown depends on which parent is
 * visible and the swipe direction, and the card that appears is then set up. Double taps and long
 * presses are only logged.
 */
package app.dordaro

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.example.controlcenter.services.AccService
import kotlin.math.abs

class SwipeGestureListener(val dordaRoViewHelper: DordaRoViewHelper, accService: AccService) : GestureDetector.SimpleOnGestureListener() {

    /**
     * The accessibility service serves as the context, both for unregistering the receiver and for
     * setting up cards.
     */
    val context: Context = accService

    override fun onFling(
        motionEvent: MotionEvent?,
        motionEvent2: MotionEvent,
        v: Float,
        v1: Float
    ): Boolean {
        // The starting event of a fling can be null, and no distance can be measured without it.
        if (motionEvent == null) {
            return false
        }
        // A positive value means a downward swipe. For example, a drag from y=300 to y=700 gives
        // 400.
        val distanceY = motionEvent2.y - motionEvent.y
        Log.d("GESTURE_DEBUG", "Fling detected. DistanceY: $distanceY")

        // Flings under 100 pixels of vertical travel count as a dismissal. For example, a drag
        // from 500 to 560 gives 60, which closes the overlay.
        if (abs(distanceY) < 100.0f) {
            try {
                // `unregisterReceiver` throws if the receiver is not currently registered.
                // Catching it lets the overlay still close.
                context.unregisterReceiver(dordaRoViewHelper.volumeReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dordaRoViewHelper.removeOverlayView()
            return true
        }

        // The music card is checked first, so it takes priority if both dialog parents are
        // visible.
        if (dordaRoViewHelper.musicDialogParent != null && dordaRoViewHelper.musicDialogParent!!.visibility == View.VISIBLE) {
            if (distanceY > 0.0f) {
                Log.i("SWIPE_GESTURE_TAG", "onFling: Swipe Down Detected Music 0")
                // From the music card, down goes to the control center and up goes to the
                // connectivity card. Together with the branches below, this forms a loop: control
                // center, down to connectivity, down to music, down to control center.
                dordaRoViewHelper.showCardAnimated(dordaRoViewHelper.controlCenterLayout, false)
            } else {
                Log.i("SWIPE_GESTURE_TAG", "onFling: Swipe Up Detected Music 1")
                dordaRoViewHelper.showCardAnimated(dordaRoViewHelper.wifiDialogCard, true)
                dordaRoViewHelper.updateConnectivityStates(context)
                dordaRoViewHelper.setupClickListeners(context)
            }
        } else if (dordaRoViewHelper.wifiDialogParent != null && dordaRoViewHelper.wifiDialogParent!!.visibility == View.VISIBLE) {
            if (distanceY > 0.0f) {
                Log.i("SWIPE_GESTURE_TAG", "onFling: Swipe Down Detected CC Dialog 0")
                dordaRoViewHelper.showCardAnimated(dordaRoViewHelper.musicDialogCard, false)
                dordaRoViewHelper.setupMusicControls(context)
            } else {
                Log.i("SWIPE_GESTURE_TAG", "onFling: Swipe Up Detected CC Dialog 1")
                dordaRoViewHelper.showCardAnimated(dordaRoViewHelper.controlCenterLayout, true)
            }
        } else {
            // If no card or layout is visible, the fling is reported as not handled.
            if (dordaRoViewHelper.controlCenterLayout == null || dordaRoViewHelper.controlCenterLayout!!.visibility != View.VISIBLE) {
                return false
            }
            if (distanceY > 0.0f) {
                dordaRoViewHelper.showCardAnimated(dordaRoViewHelper.wifiDialogCard, false)
                dordaRoViewHelper.updateConnectivityStates(context)
                dordaRoViewHelper.setupClickListeners(context)
            } else {
                Log.i("SWIPE_GESTURE_TAG", "onFling: Swipe Up Detected CC Layout 1")
                dordaRoViewHelper.showCardAnimated(dordaRoViewHelper.musicDialogCard, true)
                dordaRoViewHelper.setupMusicControls(context)
            }
        }
        return true
    }

    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        Log.d("DordaRoViewHelper", "Double tap detected on dordaRoView")
        return true
    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        Log.d("DordaRoViewHelper", "Single tap detected on dordaRoView")
        try {
            context.unregisterReceiver(dordaRoViewHelper.volumeReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dordaRoViewHelper.removeOverlayView()
        return true
    }

    /**
     * Returning true reports the down event as consumed, so the detector treats the gesture as
     * handled by this listener.
     */
    override fun onDown(motionEvent: MotionEvent): Boolean {
        Log.d("DordaRoViewHelper", "onDown detected on dordaRoView")
        return true
    }

    override fun onLongPress(motionEvent: MotionEvent) {
        Log.d("DordaRoViewHelper", "Long press detected on dordaRoView")
    }
}
