/*
 * Runs the same expand, hold and collapse cycle for a Bluetooth message, with its own set of
 * update-listener codes. It elevates the Bluetooth view, widens the island over 250 ms, and waits
 * 2.5 seconds. It then hides that view and shrinks back to expandedWidth.
 */
package app.zentenix

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import kotlinx.coroutines.delay

internal suspend fun showBluetoothSecond(dynamicViewHelper: DynamicViewHelper, info: BluetoothMessage) {
    // Expand  dynamic island
    val widthAnimator = ValueAnimator.ofInt(
        dynamicViewHelper.layoutParams.width,
        dynamicViewHelper.screenWidth - 250
    )
    widthAnimator.duration = 250L
    widthAnimator.addUpdateListener(LayoutParamsAnimator(dynamicViewHelper, 22))

    // Elevate bluetoothView

    Log.d("DynamicViewHelper", "updateDynamicView: bluetoothView: ${dynamicViewHelper.bluetoothView}")
    dynamicViewHelper.bluetoothView?.elevation = 10f


    widthAnimator.start()

    // Called after start(), so the content changes during the expansion.
    dynamicViewHelper.updateBluetooth(info)

    delay(2500L)

    val collapseWidthAnimator = ValueAnimator.ofInt(
        dynamicViewHelper.layoutParams.width,
        dynamicViewHelper.expandedWidth
    )
    collapseWidthAnimator.duration = 250L
    collapseWidthAnimator.addUpdateListener(LayoutParamsAnimator(dynamicViewHelper, 23))

    // Hiding precedes the collapse, so the shrink plays with the view already gone.
    dynamicViewHelper.bluetoothView?.visibility = View.GONE

    collapseWidthAnimator.start()


}
