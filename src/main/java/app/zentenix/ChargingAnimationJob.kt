/*
 * Widens the floating island to show charging details, holds it for 2.5 seconds, then animates it
 * back to expandedWidth. Each frame of either animator writes the new width into the shared
 * layoutParams and pushes them to the WindowManager. The charging flags and view contents are set
 * when the first animation starts, and isChargingShown is cleared only when the return animation
 * ends. The pause is a coroutine delay, so cancelling the calling coroutine during it skips the
 * return step.
 */
package app.zentenix

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.Log
import kotlinx.coroutines.delay

private suspend fun DynamicViewHelper.chargingAnimationJob(message: ChargingMessage)
{
    // With screenWidth 1080 the island grows from its current width to 1080 - 250 = 830 over 250
    // ms.
    val forthWidth = ValueAnimator.ofInt(layoutParams.width, screenWidth - 250)
    forthWidth.apply {
        duration = 250L
        addUpdateListener { animation ->
            layoutParams.width = animation.animatedValue as Int
            // updateViewLayout throws IllegalArgumentException when the view is not attached to
            // the window manager, so such a frame is logged and skipped instead of crashing.
            try
            {
                windowManager.updateViewLayout(zenteNixView, layoutParams)
            }
            catch (e: IllegalArgumentException)
            {
                Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
            }
        }
        addListener(object : AnimatorListener
        {
            // Flags and content are set at start, so the charging view is filled while the width
            // grows.
            override fun onAnimationStart(p0: Animator)
            {
                isChargingShown = true
                isSocialMediaShown = false
                setAlbumArt(null, message)
                updateChargingView(message)
            }

            override fun onAnimationEnd(p0: Animator)
            {
            }

            override fun onAnimationCancel(p0: Animator)
            {
            }

            override fun onAnimationRepeat(p0: Animator)
            {
            }
        })
        start()
    }
    delay(2500)
    Log.i("DynamicViewHelper", "updateChargingView: newWidth: $expandedWidth")
    // Starts from whatever width the first animation left, normally screenWidth - 250.
    val newBackWidth = ValueAnimator.ofInt(layoutParams.width, expandedWidth)

    newBackWidth.apply {
        duration = 250L
        addUpdateListener { animation ->
            layoutParams.width = animation.animatedValue as Int
            try
            {
                windowManager.updateViewLayout(zenteNixView, layoutParams)
            }
            catch (e: IllegalArgumentException)
            {
                Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
            }
        }
        start()
        addListener(object : AnimatorListenerAdapter()
        {
            override fun onAnimationEnd(animation: Animator)
            {
                isChargingShown = false
            }
        })
        isNavigationVisible = false
    }
    Log.i("DynamicViewHelper", "updateChargingView: newWidth: $expandedWidth")
}
