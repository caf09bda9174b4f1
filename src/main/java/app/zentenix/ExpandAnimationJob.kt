/*
 * Expands the island for a notification: it widens and heightens the window together, fills the
 * notification view, holds it for 2.5 seconds and then hides the island.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import app.zentenix.DynamicViewHelper.Companion.isBluetoothShown
import app.zentenix.DynamicViewHelper.Companion.updateNotificationView
import kotlinx.coroutines.delay

suspend fun expandAnimationJob(m: DynamicViewHelper, notificationInfo: NotificationMessage) {
    // With screenWidth 1080 and a current height of 100, the window animates to width 930 and
    // height 265 over 250 ms; LayoutParamsAnimator kinds 12 and 13 receive each step.
    val widthUpdater =
        ValueAnimator.ofInt(
            m.layoutParams.width,
            m.screenWidth - 150,
        )
    widthUpdater.duration = 250
    widthUpdater.addUpdateListener(LayoutParamsAnimator(m, 12))

    val heightUpdater =
        ValueAnimator.ofInt(m.layoutParams.height, m.layoutParams.height + 145 + 20)
    heightUpdater.duration = 250
    heightUpdater.addUpdateListener(LayoutParamsAnimator(m, 13))

    val animators = AnimatorSet().apply { playTogether(widthUpdater, heightUpdater) }
    animators.start()

    val icon = notificationInfo.iconDrawable
    val title = notificationInfo.title
    val content = notificationInfo.text
    val pkg = notificationInfo.packageName

    updateNotificationView(m, icon, title, content, pkg)

    m.notificationView?.setElevation(10f)

    // The island stays expanded for 2.5 seconds. isBluetoothShown is cleared before hiding, so
    // later clicks take the collapsed paths.
    delay(2500)

    isBluetoothShown = false
    m.animateHide(false, false)
}
