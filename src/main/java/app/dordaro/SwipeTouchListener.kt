package app.dordaro

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.example.controlcenter.services.AccService
import kotlin.jvm.internal.Ref

/**
 * Touch listener of the edge strip: a drag away from the strip's edge opens the control panel,
 * once per gesture.
 */
class SwipeTouchListener(
    private val oldX: Ref.FloatRef,
    private val oldY: Ref.FloatRef,
    private val swipeDetected: Ref.BooleanRef,
    private val manager: ReferenceViewManager,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                oldX.element = event.rawX
                oldY.element = event.rawY
                swipeDetected.element = false
            }

            MotionEvent.ACTION_MOVE -> if (!swipeDetected.element) {
                val dx = event.rawX - oldX.element
                val dy = event.rawY - oldY.element
                // Distance travelled away from the edge the strip sits on.
                val away = when (manager.statusBarHelper?.getOrientation() ?: "TOP") {
                    "BOTTOM" -> -dy
                    "LEFT" -> dx
                    "RIGHT" -> -dx
                    else -> dy
                }
                if (away > ViewConfiguration.get(view.context).scaledTouchSlop) {
                    swipeDetected.element = true
                    // The panel the service made is the one its callback holds.
                    val panel = AccService.iosClickCallback?.target as DordaRoViewHelper?
                    AccService.instance?.let { panel?.showOverlayView(it) }
                }
            }
        }
        return true
    }
}
