/*
 * Grows the overlay window wider and taller, switches the helper into navigation mode for about
 * 2.5 seconds, then shrinks the window back and clears the notification-visible flag. The
 * ValueAnimators start and return at once, so the navigation setup runs while the growth is still
 * under way; only the two delay calls make the coroutine wait.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.example.controlcenter.services.AccService
import kotlinx.coroutines.delay

suspend fun expandCollapseCoroutine(
    helper: DynamicViewHelper,
    navigationMessage: NavigationMessage
) {
    val currentWidth = helper.layoutParams.width
    val currentHeight = helper.layoutParams.height

    // With screenWidth 1080 this gives 930, and the later shrink targets 630; height grows by a
    // fixed 165, so 100 becomes 265.
    val expandedWidth = helper.screenWidth - 150
    val expandedHeight = currentHeight + 145 + 20

    val widthAnimator = ValueAnimator.ofInt(currentWidth, expandedWidth).apply {
        duration = 250
        addUpdateListener(LayoutAnimationListener(helper, 6))
    }
    val heightAnimator = ValueAnimator.ofInt(currentHeight, expandedHeight).apply {
        duration = 250
        addUpdateListener(LayoutAnimationListener(helper, 7))
    }

    AnimatorSet().apply {
        playTogether(widthAnimator, heightAnimator)
        start()
    }

    helper.navigationView?.elevation = 10f
    helper.isNavigationMode = true
    helper.updateNavigationLayout()
    val serviceInstance = AccService.instance
    val stateHelper = AccService.lastNavigationMessage
    if (stateHelper != null) {
        helper.updateNavigationView(stateHelper)
    }

    helper.setNavigationClick(navigationMessage)

    // If the coroutine is cancelled during either delay, none of the steps after that delay run.
    delay(2500L)

    helper.isNavigationMode = false
    val sInst = AccService.instance
    val st = AccService.lastNavigationMessage
    if (st != null) {
        helper.updateNavigationView(st)
    }
    val shrinkWidthAnimator = ValueAnimator.ofInt(helper.layoutParams.width, helper.screenWidth - 450).apply {
        duration = 250
        addUpdateListener(LayoutAnimationListener(helper, 8))
    }
    shrinkWidthAnimator.start()

    val shrinkHeightAnimator = ValueAnimator.ofInt(helper.layoutParams.height, helper.baseHeight).apply {
        duration = 250
        addUpdateListener(LayoutAnimationListener(helper, 9))
    }

    shrinkHeightAnimator.start()

    delay(700L)
    helper.isNotificationVisible = false
}
