/*
 * Fades the island out while sliding it off the left edge. When the slide ends, AnimationCallback
 * type 1 hides the views and removes the dynamic view, and after 1.5 seconds the view is shown
 * again.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.delay

internal suspend fun slideOutIsland(dynamicViewHelper: DynamicViewHelper) {
    val alphaAnimator = ObjectAnimator.ofFloat(
        dynamicViewHelper.zenteNixView, "alpha",
        *floatArrayOf(
            1.0f,
            0.0f
        )
    )

    alphaAnimator.duration = 250L

    val xAnimator = ValueAnimator.ofInt(
        dynamicViewHelper.layoutParams.x,
        -dynamicViewHelper.zenteNixView!!.width
    )

    xAnimator.duration = 250L
    xAnimator.addUpdateListener(LayoutParamsAnimator(dynamicViewHelper,17))

    val collapseAnimationSet = AnimatorSet()
    collapseAnimationSet.interpolator = DecelerateInterpolator()
    collapseAnimationSet.playTogether(alphaAnimator, xAnimator)
    collapseAnimationSet.start()
    // Type 1 makes the end of the set hide both views and call removeDynamicView.
    collapseAnimationSet.addListener(AnimationCallback(dynamicViewHelper, 1))

    // Waits past the 250 ms slide before showing the view again.
    delay(1500L)

    dynamicViewHelper.showDynamicView()
}
