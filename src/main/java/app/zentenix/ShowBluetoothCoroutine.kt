/*
 * Widens the island to show a Bluetooth message, keeps it for 2.5 seconds, then narrows it back to
 * expandedWidth. The Bluetooth view is raised before the expansion and hidden as the collapse
 * begins.
 */
package app.zentenix

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import kotlinx.coroutines.delay

internal suspend fun showBluetooth(dynamicViewHelper: DynamicViewHelper, info: BluetoothMessage) {
    // Expand  dynamic island
    val widthAnimator = ValueAnimator.ofInt(
        dynamicViewHelper.layoutParams.width,
        dynamicViewHelper.screenWidth - 250
    )
    widthAnimator.duration = 250L
    widthAnimator.addUpdateListener(LayoutParamsAnimator(dynamicViewHelper, 20))

    // Elevate bluetoothView

    Log.d("DynamicViewHelper", "updateDynamicView: bluetoothView: ${dynamicViewHelper.bluetoothView}")
    dynamicViewHelper.bluetoothView?.elevation = 10f


    widthAnimator.start()
    // Fills the view while the width animation is already running.
    dynamicViewHelper.updateBluetooth(info)

    // Delay
    delay(2500L)

    // Collapse
    val collapseWidthAnimator = ValueAnimator.ofInt(
        dynamicViewHelper.layoutParams.width,
        dynamicViewHelper.expandedWidth
    )
    collapseWidthAnimator.duration = 250L
    collapseWidthAnimator.addUpdateListener(LayoutParamsAnimator(dynamicViewHelper, 21))

    // The view is hidden at once, before the narrowing animation starts.
    dynamicViewHelper.bluetoothView?.visibility = View.GONE

    collapseWidthAnimator.start()
}
