/*
 * Plays the charging animation: the view widens to screen width minus 250 over 250 ms, holds for
 * 2.5 seconds, then animates to expandedWidth. The first animator's end listener fills in the
 * battery text and progress. isNavigationVisible is cleared right after the second animator
 * starts, without waiting for it to finish.
 */
package app.zentenix

import android.animation.ValueAnimator
import android.util.Log
import kotlinx.coroutines.delay

suspend fun updateChargingView(holder: DynamicViewHelper, value: ChargingMessage) {
    val animatorStart = ValueAnimator.ofInt(
        holder.layoutParams.width,
        holder.screenWidth - 250
    )
    animatorStart.duration = 250
    animatorStart.addUpdateListener(LayoutParamsAnimator(holder,24))
    animatorStart.addListener(DynamicViewAnimatorListener(holder, value,0))
    animatorStart.start()

    delay(2500)
    Log.d("DynamicViewHelper", "updateChargingView: newWidth: ${holder.expandedWidth}")
    val animatorEnd = ValueAnimator.ofInt(
        holder.layoutParams.width,
        holder.expandedWidth
    )

    animatorEnd.duration = 250
    animatorEnd.addUpdateListener(LayoutParamsAnimator(holder,25))
    animatorEnd.start()
    animatorEnd.addListener(AnimationCallback(holder,4))

    holder.isNavigationVisible = false
    Log.d("DynamicViewHelper", "updateChargingView: newWidth: ${holder.expandedWidth}")
}
