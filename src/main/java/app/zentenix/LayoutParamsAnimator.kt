/*
 * Drives an overlay window's size or position from an integer ValueAnimator, one frame at a time.
 * Each update writes the animated value into one field of the helper's shared layoutParams, picked
 * by animationKind, then pushes the whole params object to the WindowManager so the window redraws
 * at the new value. Because the params object is shared and changed in place, a width listener and
 * a height listener running side by side also push each other's latest value. Two kinds leave the
 * push to the helper's refreshDynamicView instead of calling the WindowManager directly.
 */
package app.zentenix

import android.animation.ValueAnimator
import util.Logger2

/**
 * animationKind is fixed at construction; kinds 0 to 28 have their own branches, and any other
 * value, negative ones included, falls to the height branch at the end.
 */
class LayoutParamsAnimator(val helper: DynamicViewHelper, val animationKind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // animatedValue is cast without a check, so attaching this listener to a float or object
        // animator throws ClassCastException on the first frame; the value is used as width,
        // height or x depending on the kind.
        val newWidth = animator.animatedValue as Int

        // Most branches differ only in the field they set and the text they log: even kinds 0 to
        // 14 write width, odd kinds 1 to 15 write height, and 20 to 28 all write width, some with
        // an offset.
        when (animationKind) {
            0 -> {
                // Only width changes here; height, x and the other fields keep whatever the params
                // already held, including values set by another listener running alongside.
                helper.layoutParams.width = newWidth
                // updateViewLayout throws IllegalArgumentException when the view is not attached
                // to the WindowManager, for example after it was removed mid-animation; catching
                // it keeps each frame from crashing, and the new field value stays in layoutParams
                // for the next successful push. Other exception types are not caught.
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            1 -> {
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            // Kinds 2, 4, 6 and 8 behave exactly like kind 0, and 3, 5, 7 and 9 like kind 1; here
            // the number changes nothing but which branch is taken.
            2 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            3 -> {
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            4 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            5 -> {
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            6 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            7 -> {
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            8 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            9 -> {
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            // From kind 10 through 15 the log text is updateLargeNotificationView; every other
            // branch that logs reuses updateChargingView, so the message alone does not say which
            // kind failed.
            10 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateLargeNotificationView: ", e, "DynamicViewHelper")
                }
            }
            11 -> {
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateLargeNotificationView: ", e, "DynamicViewHelper")
                }
            }
            12 -> {
                // The offset is subtracted with no clamping, 150 here and in kind 28: 600 becomes
                // 450. A value below the offset gives a negative width, and
                // WindowManager.LayoutParams reads -1 as MATCH_PARENT and -2 as WRAP_CONTENT.
                helper.layoutParams.width = newWidth - 150
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateLargeNotificationView: ", e, "DynamicViewHelper")
                }
            }
            13 -> {
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateLargeNotificationView: ", e, "DynamicViewHelper")
                }
            }
            14 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateLargeNotificationView: ", e, "DynamicViewHelper")
                }
            }
            15 -> {
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateLargeNotificationView: ", e, "DynamicViewHelper")
                }
            }
            // Kinds 16 and 17 move the window horizontally instead of resizing it; x is an offset
            // from the edge chosen by the params' gravity, so the same value can shift the window
            // differently depending on how layoutParams were set up.
            16 -> {
                helper.layoutParams.x = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            17 -> {
                helper.layoutParams.x = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            // Kinds 18 and 19 only change the params and hand the push to refreshDynamicView;
            // nothing is caught here, so anything that method throws escapes into the animator's
            // frame callback.
            18 -> {
                helper.layoutParams.width = newWidth
                helper.refreshDynamicView()
            }
            19 -> {
                helper.layoutParams.height = newWidth
                helper.refreshDynamicView()
            }
            // Kinds 20 and 24 set the width 50 below the animated value: an animator running from
            // 500 to 800 gives widths from 450 to 750, with no floor.
            20 -> {
                helper.layoutParams.width = newWidth - 50
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            // Kinds 21, 22, 23, 25, 26 and 27 are plain width updates identical to kind 0.
            21 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            22 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            23 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            24 -> {
                helper.layoutParams.width = newWidth - 50
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            25 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            26 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            27 -> {
                helper.layoutParams.width = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            // Same 150 offset as kind 12 but logged under the other text: an animated 930 gives a
            // width of 780.
            28 -> {
                helper.layoutParams.width = newWidth - 150
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
            else -> {
                // This fallback writes height for every unlisted kind, so an out-of-range number
                // resizes height rather than failing.
                helper.layoutParams.height = newWidth
                try {
                    helper.windowManager.updateViewLayout(helper.zenteNixView, helper.layoutParams)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("updateChargingView: ", e, "DynamicViewHelper")
                }
            }
        }
    }
}
