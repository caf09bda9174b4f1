/*
 * Widens and deepens the island at the same time, fills it with a notification, and holds it for
 * 2.5 seconds before calling animateHide. Both size animators run in one set, and this function
 * does not wait for that set to finish.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import kotlinx.coroutines.delay

internal suspend fun expandIsland(dynamicViewHelper: DynamicViewHelper, info: DynamicNotification) {
    // Target width leaves 150 px of the screen uncovered; a 1080 px screen gives 930.
    val expandWidth = dynamicViewHelper.screenWidth - 150

    val widthAnimator = ValueAnimator.ofInt(
        dynamicViewHelper.layoutParams.width,
        expandWidth
    )
    widthAnimator.duration = 250L
    widthAnimator.addUpdateListener(LayoutParamsAnimator(dynamicViewHelper, 14))


    // Grows the current height by 165 px; a height of 100 becomes 265.
    val expandHeight = dynamicViewHelper.layoutParams.height + 145 + 20
    val heightAnimator = ValueAnimator.ofInt(
        dynamicViewHelper.layoutParams.height,
        expandHeight
    )
    heightAnimator.duration = 250L
    heightAnimator.addUpdateListener(LayoutParamsAnimator(dynamicViewHelper, 15))


    val set = AnimatorSet()
    set.playTogether(widthAnimator, heightAnimator)
    set.start()

    with(dynamicViewHelper) {
        // The content is set while the 250 ms resize is still playing, because the set start above
        // does not block.
        updateNotificationView(info.icon, info.title, info.text, info.packageName)
    }

    // Elevate notificationView
    dynamicViewHelper.notificationView?.elevation = 10f

    delay(2500L)

    // Clears the shared flag before the hide starts.
    DynamicViewHelper.isBluetoothShown = false  // Reset flag

    dynamicViewHelper.animateHide(hideMainView = false,sizeCheck = false)
}
