/*
 * Grows a popup by animating its width and height together, fills it with a notification's icon,
 * title, text and package name, and keeps it up for 2.5 seconds. It then clears the
 * Bluetooth-shown flag and hides the popup. Because run suspends, it must be called from a
 * coroutine.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import kotlinx.coroutines.delay

class PopupShowCoroutine(
    private val type: Int,
    private val helper: DynamicViewHelper,
    private val notification: DynamicNotification,
) {
    suspend fun run() {
        val helper = this.helper
        val notification = this.notification

        // Choose animation parameters based on the type
        val widthType = if (type != 320) 12 else 10
        val heightType = if (type != 320) 13 else 11

        // The width target is fixed by the screen: on a 1080-wide screen it ends at 930.
        val widthAnim = ValueAnimator.ofInt(helper.layoutParams.width, helper.screenWidth - 150).apply {
            duration = 250
            addUpdateListener(LayoutParamsAnimator(helper, widthType))
        }

        // The height target is relative, so it is always 165 more than the starting height.
        val heightAnim = ValueAnimator.ofInt(helper.layoutParams.height, helper.layoutParams.height + 165).apply {
            duration = 250
            addUpdateListener(LayoutParamsAnimator(helper, heightType))
        }

        AnimatorSet().apply {
            playTogether(widthAnim, heightAnim)
            // start returns at once, so the content update below runs while the popup is still
            // growing.
            start()
        }

        // Update the popup content
        val icon = notification.icon
        val text = notification.text
        val packageName = notification.packageName
        DynamicViewHelper.updateNotificationView(
            helper,
            icon,
            notification.title,
            text,
            packageName
        )

        helper.notificationView?.elevation = 10f

        // If the coroutine is cancelled here, the flag reset and the hide are skipped.
        delay(2500L)

        // update shared state
        DynamicViewHelper.isBluetoothShown = false

        helper.animateHide(hideMainView = false, sizeCheck = false)
    }
}
