/*
 * Fades the island out while sliding it off the right edge. When the slide ends, AnimationCallback
 * type 0 hides the views and removes the dynamic view, and after 1.5 seconds the view is shown
 * again.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.delay

internal suspend fun hideIsland(dynamicViewHelper: DynamicViewHelper) {
    val alphaAnimator = ObjectAnimator.ofFloat(
        dynamicViewHelper.zenteNixView, "alpha",
        *floatArrayOf(
            1.0f,
            0.0f
        )
    )

    alphaAnimator.duration = 250L

    // Uses the system display width rather than the helper's screenWidth; sliding x to that value
    // puts the island fully past the right edge.
    val hideX = Resources.getSystem().displayMetrics.widthPixels
    val xAnimator = ValueAnimator.ofInt(
        dynamicViewHelper.layoutParams.x, hideX
    )

    xAnimator.duration = 250L
    xAnimator.addUpdateListener(LayoutParamsAnimator(dynamicViewHelper,16))

    val collapseAnimationSet = AnimatorSet()
    collapseAnimationSet.interpolator = DecelerateInterpolator()
    collapseAnimationSet.playTogether(alphaAnimator, xAnimator)
    collapseAnimationSet.start()
    // Type 0 makes the end of the set hide both views and call removeDynamicView.
    collapseAnimationSet.addListener(AnimationCallback(dynamicViewHelper, 0))

    // The 1500 ms wait is well past the 250 ms set, so showDynamicView runs after the removal.
    delay(1500L)

    dynamicViewHelper.showDynamicView()
}
