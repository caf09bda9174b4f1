/*
 * Applies one ValueAnimator frame to the island's window layout, with an integer mode choosing
 * whether the frame sets width or height and whether a fixed offset is subtracted first. Most
 * modes write the animated Int into the helper's layoutParams and call
 * WindowManager.updateViewLayout on zenteNixView, logging an IllegalArgumentException instead of
 * letting it escape. Modes 2 to 5 subtract an offset and hand the helper to
 * DynamicViewHelper.refreshDynamicView instead. Listeners sharing one helper mutate the same
 * layoutParams, so a width listener and a height listener on animators played together each push a
 * layout that includes the other's latest value.
 */
package app.zentenix

import android.animation.ValueAnimator
import android.util.Log

// mode selects which layout dimension is animated and how the view is refreshed
internal class LayoutAnimationListener(
    private val helper: DynamicViewHelper,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener
{
    // Called on every animation frame; animatedValue must be an Int, as produced by
    // ValueAnimator.ofInt, or the cast throws ClassCastException before any layout change.
    override fun onAnimationUpdate(animation: ValueAnimator)
    {
        // Every even mode from 0 to 24, plus mode 21, sets width; the other odd modes and any
        // value outside 0 to 24 set height. Width drops by 150 in modes 2, 4, 6 and 12, and height
        // drops by 50 in modes 3 and 5; every other mode copies the value unchanged.
        when (mode)
        {
            // Width is copied unchanged; expandIslandWithListenersJob uses this mode for its width
            // animator.
            0 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = value
                // updateViewLayout throws IllegalArgumentException when zenteNixView is not
                // attached to the window manager, so a late frame after removal is logged and
                // dropped rather than crashing the animation callback.
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            // Height is copied unchanged; expandIslandWithListenersJob uses this mode for its
            // height animator.
            1 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }
            // Subtracts 150 before storing, so an animated value of 900 yields width 750. The
            // layout is applied through refreshDynamicView rather than a direct updateViewLayout
            // call, so this branch has no exception guard of its own.
            2 ->
            {
                val z = animation.animatedValue as Int
                helper.layoutParams.width = z - 150
                DynamicViewHelper.refreshDynamicView(helper)
            }

            // Height is the animated value minus 50, e.g. 200 gives 150, then refreshDynamicView
            // is called.
            3 ->
            {
                val z2 = animation.animatedValue as Int
                helper.layoutParams.height = z2 - 50
                DynamicViewHelper.refreshDynamicView(helper)
            }
            // Behaves exactly like mode 2: width becomes value - 150, then refreshDynamicView.
            4 ->
            {
                val z3 = animation.animatedValue as Int
                helper.layoutParams.width = z3 - 150
                DynamicViewHelper.refreshDynamicView(helper)
            }

            // Behaves exactly like mode 3: height becomes value - 50, then refreshDynamicView.
            5 ->
            {
                val z4 = animation.animatedValue as Int
                helper.layoutParams.height = z4 - 50
                DynamicViewHelper.refreshDynamicView(helper)
            }
            // Width offset by 150 as in mode 2 (1000 gives 850), but applied directly through
            // updateViewLayout behind the IllegalArgumentException guard.
            6 -> {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = value - 150
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            // Height copied unchanged, the same effect as mode 1.
            7 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            // Width copied unchanged, the same effect as mode 0.
            8 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            // Height copied unchanged, the same effect as mode 1.
            9 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            // Width copied unchanged; only the logged tag text, updateNavigationView, differs from
            // mode 0.
            10 ->
            {
                val w = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = w
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateNavigationView: ${e.message}")
                }

            }

            // Height copied unchanged, logging under updateNavigationView on failure.
            11 ->
            {
                val h = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = h
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateNavigationView: ${e.message}")
                }
            }

            // Width is value - 150 as in mode 6; helper.layoutParams passed to updateViewLayout is
            // the same object just changed through params.
            12 ->
            {
                val z5 = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = z5 - 150
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        helper.layoutParams
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateLargeNotificationView: ${e.message}")
                }
            }

            // Height copied unchanged, logging under updateLargeNotificationView on failure.
            13 ->
            {
                val h2 = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = h2
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        helper.layoutParams
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateLargeNotificationView: ${e.message}")
                }

            }
            // Width copied unchanged, logging under updateLargeNotificationView on failure.
            14 ->
            {
                val z6 = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = z6
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        helper.layoutParams
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateLargeNotificationView: ${e.message}")
                }
            }
            // Height copied unchanged, with the same effect as mode 13.
            15 ->
            {
                val h2 = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = h2
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        helper.layoutParams
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateLargeNotificationView: ${e.message}")
                }
            }
            // Modes 16 to 19 alternate width and height with values copied unchanged, matching
            // modes 0 and 1.
            16 -> {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            17 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            18 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            19 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            // Width copied unchanged, logging under updateNotificationView on failure.
            20 ->
            {
                val w = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = w
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        helper.layoutParams
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateNotificationView: ${e.message}")
                }
            }

            // Sets width exactly as mode 20 does, so an odd mode number does not by itself mean
            // height.
            21 ->
            {
                val w2 = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = w2
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        helper.layoutParams
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateNotificationView: ${e.message}")
                }
            }

            // Modes 22 to 24 again alternate width, height, width with values copied unchanged.
            22 ->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            23->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }

            24->
            {
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.width = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }


            else ->
            {
                // Any mode not listed, including negatives or values above 24, lands here and sets
                // height unchanged.
                val value = animation.animatedValue as Int
                val params = helper.layoutParams
                params.height = value
                try
                {
                    helper.windowManager.updateViewLayout(
                        helper.zenteNixView,
                        params
                    )
                }
                catch (e: IllegalArgumentException)
                {
                    Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
                }
            }
        }
    }
}
