/*
 * Dismisses the DordaRoViewHelper2 panel when layout receives a press: the helper's
 * volumeChangeReceiver is unregistered and, while helper.isVisible is false, layout fades out with
 * R.anim.fade_out and an AnimationEndListener wrapping a ControlAction is attached. mode picks the
 * ControlAction code, 3 for mode 0 and 4 otherwise, and decides which events onTouch reports as
 * consumed.
 */
package app.dordaro

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService

class RemoveViewTouchListener(val helper: DordaRoViewHelper2, service: AccService, val layout: ConstraintLayout, val mode: Int) : View.OnTouchListener {
    val context: Context = service

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when(mode){

            0 ->{
                // Action 0 is MotionEvent.ACTION_DOWN; in this mode every event, press or not,
                // reaches the final return true.
                if (motionEvent.action == 0) {
                    Log.d("DordaRoViewHelper", "initListenersDordaRoView: remove view")
                    try {
                        // unregisterReceiver throws IllegalArgumentException when the receiver is
                        // not registered, as on a second press; the catch lets the fade still run.
                        context.unregisterReceiver(helper.volumeChangeReceiver)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!helper.isVisible) {
                        val callback = ControlAction(helper , 3)
                        val anim =
                            AnimationUtils.loadAnimation(layout.context, R.anim.fade_out)
                        anim.setAnimationListener(AnimationEndListener(helper, callback , 1))
                        layout.startAnimation(anim)
                    }
                }
            }
            else ->{
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    Log.d("DordaRoViewHelper", "initListenersDordaRoView: remove view")
                    try {
                        context.unregisterReceiver(helper.volumeChangeReceiver)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!helper.isVisible) {
                        Log.d(
                            "DordaRoViewHelper",
                            "initListenersDordaRoView: initlisteners action down potrait"
                        )
                        val callback = ControlAction(helper, 4)
                        val anim =
                            AnimationUtils.loadAnimation(layout.context, R.anim.fade_out)
                        anim.setAnimationListener(AnimationEndListener(helper, callback , 1))
                        layout.startAnimation(anim)
                    }
                    return true
                }
                // only the press itself is consumed in this mode
                return false
            }


        }

        return true
    }
}
