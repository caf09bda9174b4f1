/*
 * Expands the charging view if one exists. Its width animates from the current layout width to the
 * screen width minus 150, and its height grows by 165. Both run together for 250 ms in one
 * AnimatorSet. Before the animation starts, the charging text moves up to vertical bias 0.3 and
 * the remaining-time label is made visible. Device orientation only chooses which codes go to the
 * listener and callback classes.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.control.center.ioscontrol.R

fun chargingAnimationCoroutine(
    viewHelper: DynamicViewHelper,
    deviceOrientation: Int,
    message: ChargingMessage
) {
    // With no charging view nothing is animated or relabelled, so the function returns before
    // reading any layout params.
    if (viewHelper.chargingView == null) return
    val startWidth = viewHelper.layoutParams.width
    // The target width does not depend on the start width: a 1080-wide screen always gives 930.
    val endWidth = viewHelper.screenWidth - 150


    // Values from 70 to 120 and from -120 to -70 take this branch. Both branches do the same
    // layout work and differ only in the codes 2/3/6 versus 4/5/7.
    if (deviceOrientation in 70..120 || deviceOrientation in -120..-70) {
        val widthAnimator = ValueAnimator.ofInt(startWidth, endWidth)
        widthAnimator.duration = 250
        widthAnimator.addUpdateListener(LayoutAnimationListener(viewHelper, 2))

        val startHeight = viewHelper.layoutParams.height
        // The height grows by 145 plus 20, i.e. 165, so a height of 100 becomes 265.
        val endHeight = startHeight + 145 + 20
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        heightAnimator.duration = 250
        heightAnimator.addUpdateListener(LayoutAnimationListener(viewHelper, 3))

        viewHelper.chargingView?.findViewById<TextView>(R.id.charging_text)?.let {
            // The cast needs a ConstraintLayout parent. Assigning the params back is what makes
            // the new bias take effect.
            val param = it.layoutParams as ConstraintLayout.LayoutParams
            param.verticalBias = 0.3f
            it.layoutParams = param
        }

        viewHelper.chargingView?.findViewById<TextView>(R.id.left_time_tv)?.let {
            it.visibility = View.VISIBLE
            // Any value other than Calculating (in any letter case) gets the suffix, so 1h 5m
            // shows as "1h 5m remaining".
            it.text = if (!message.remainingTime.equals("Calculating", true)) "${message.remainingTime} remaining" else message.remainingTime
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(widthAnimator, heightAnimator)
        animatorSet.addListener(AnimationCallback(viewHelper, 6))
        animatorSet.start()
    }else {
        val widthAnimator = ValueAnimator.ofInt(startWidth, endWidth)
        widthAnimator.duration = 250
        widthAnimator.addUpdateListener(LayoutAnimationListener(viewHelper, 4))


        val startHeight = viewHelper.layoutParams.height
        val endHeight = startHeight + 145 + 20
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        heightAnimator.duration = 250
        heightAnimator.addUpdateListener(LayoutAnimationListener(viewHelper, 5))



        viewHelper.chargingView?.findViewById<TextView>(R.id.charging_text)?.let {
            val param = it.layoutParams as ConstraintLayout.LayoutParams
            param.verticalBias = 0.3f
            it.layoutParams = param
        }

        viewHelper.chargingView?.findViewById<TextView>(R.id.left_time_tv)?.let {
            it.visibility = View.VISIBLE
            it.text = if (!message.remainingTime.equals("Calculating", true)) "${message.remainingTime} remaining" else message.remainingTime
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(widthAnimator, heightAnimator)
        animatorSet.addListener(AnimationCallback(viewHelper, 7))
        animatorSet.start()
    }
}
