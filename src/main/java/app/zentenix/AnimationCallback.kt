/*
 * Defines an animator listener whose integer type picks the follow-up work after an island
 * animation, mostly on end. Types 0 and 1 hide the notification and main views and remove the
 * dynamic view, 3 clears the Bluetooth and navigation flags, and 4 and 5 hide the charging view.
 * On end, 6 launches delayedStartCoroutine and any other unlisted value launches
 * delayedStopCoroutine. Types 6 and other unlisted values also set isNavigationVisible at start.
 */
package app.zentenix

import android.animation.Animator
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The type is fixed at construction, so one listener instance serves exactly one kind of
 * animation.
 */
internal class AnimationCallback(
    private val dynamicViewHelper: DynamicViewHelper,
    private val type: Int
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {
        when (type) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            5 -> {
            }

            6 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Branches 2 to 5 only change flags or visibility, while 6 and unlisted values start
     * coroutines.
     */
    override fun onAnimationEnd(animator: Animator) {
        when (type) {
            0 -> {
                dynamicViewHelper.notificationView?.visibility = View.GONE
                dynamicViewHelper.mainView?.visibility = View.GONE
                dynamicViewHelper.removeDynamicView()
            }

            1 -> {
                dynamicViewHelper.notificationView?.visibility = View.GONE
                dynamicViewHelper.mainView?.visibility = View.GONE
                dynamicViewHelper.removeDynamicView()
            }

            2 -> {
            }

            3 -> {
                // Clears the shared companion flag and the per-instance navigation flag together
                // once the animation finishes.
                DynamicViewHelper.isBluetoothShown = false
                dynamicViewHelper.isNavigationVisible = false
            }

            4 -> {
                dynamicViewHelper.chargingView?.visibility = View.GONE
            }

            5 -> {
                dynamicViewHelper.chargingView?.visibility = View.GONE
            }

            6 -> {
                // Starts a fresh coroutine on the main thread, because the listener callback
                // itself cannot suspend.
                CoroutineScope(Dispatchers.Main).launch {
                    delayedStartCoroutine(dynamicViewHelper)
                }
            }

            else -> {
                CoroutineScope(Dispatchers.Main).launch {
                    delayedStopCoroutine(dynamicViewHelper)
                }
            }
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (this.type) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            5 -> {
            }

            6 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Raises isNavigationVisible as the animation begins, so it is already set while the animation
     * runs.
     */
    override fun onAnimationStart(animator: Animator) {
        when (type) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            5 -> {
            }

            6 -> {
                dynamicViewHelper.isNavigationVisible = true
            }

            else -> {
                dynamicViewHelper.isNavigationVisible = true
            }
        }
    }
}
