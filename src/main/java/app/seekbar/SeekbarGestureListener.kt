/*
 * Reacts to gestures from a GestureDetector for one of two targets chosen by type. With type 1 it
 * only logs down events, single taps, double taps and long presses under the AccService's logTag.
 * With type 0 a long press runs the VerticalSeekbar's onLongClickListener if one is set, and other
 * gestures get the default handling.
 */
package app.seekbar

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import com.example.controlcenter.seekbar.VerticalSeekbar
import com.example.controlcenter.services.AccService

// type 0: target is a VerticalSeekbar; otherwise target is an AccService.
class SeekbarGestureListener(
    private val target: Any?,
    private val type: Int,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // For type 1, returning true consumes the tap; other types get the superclass result.
        if (type == 1) {
            Log.d((target as AccService).logTag, "Single tap detected")
            return true
        }
        return super.onSingleTapUp(e)
    }

    override fun onLongPress(e: MotionEvent) {
        if (type == 0) {
            super.onLongPress(e)
            Log.d("C_TAG", "onLongPress: Long Clicked")
            (target as VerticalSeekbar).onLongClickListener?.onLongClick()
        } else {
            Log.d((target as AccService).logTag, "Long press detected")
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        if (type == 1) {
            Log.d((target as AccService).logTag, "on down")
        }
        return super.onDown(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (type == 1) {
            Log.d((target as AccService).logTag, "Double tap detected")
            return true
        }
        return super.onDoubleTap(e)
    }
}
