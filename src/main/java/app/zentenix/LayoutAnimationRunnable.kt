/*
 * Runs as an animation end action on a DynamicViewHelper: kind 0 expands the music island, and any
 * other kind collapses a notification expansion back to the navigation layout.
 */
package app.zentenix

import android.animation.ValueAnimator
import com.example.controlcenter.services.AccService

class LayoutAnimationRunnable(private val owner: DynamicViewHelper, private val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {

            0 -> {
                owner.expandMusicIsland()
            }

            else -> {
                // Clearing isNotificationVisible lets the next navigation click expand again; the
                // view is refreshed from the last navigation message when one exists.
                owner.isNotificationVisible = false
                val m = AccService.lastNavigationMessage
                if (m != null) {
                    owner.updateNavigationView(m)
                }

                // Width and height animate separately over the same 250 ms, to screenWidth - 450
                // (630 on a 1080-wide screen) and to baseHeight, each through its own
                // LayoutParamsAnimator kind.
                val widthAnimator =
                    ValueAnimator.ofInt(
                        owner.layoutParams.width,
                        owner.screenWidth - 450,
                    )
                widthAnimator.duration = 250
                widthAnimator.addUpdateListener(LayoutParamsAnimator(owner, 10))
                widthAnimator.start()

                val heightAnimator =
                    ValueAnimator.ofInt(
                        owner.layoutParams.height,
                        owner.baseHeight,
                    )
                heightAnimator.duration = 250
                heightAnimator.addUpdateListener(LayoutParamsAnimator(owner, 11))
                heightAnimator.start()
            }
        }
    }
}
