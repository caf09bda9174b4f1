/*
 * Grows the island in width and height at once to show a Bluetooth device, holds it for 2.5
 * seconds, then calls shrinkIsland. Both animators write into the same layoutParams, and each
 * frame pushes the whole object to the WindowManager, so each update carries the other animator's
 * latest value too. The static isBluetoothShown flag is set before the Bluetooth view is toggled
 * and filled.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import kotlinx.coroutines.delay

internal suspend fun DynamicViewHelper.expandIslandJob(message: BluetoothMessage)
{
    val forthWidth = ValueAnimator.ofInt(layoutParams.width, screenWidth - 150).apply {
        duration = 250L
        addUpdateListener { animation ->
            layoutParams.width = animation.animatedValue as Int
            try
            {
                windowManager.updateViewLayout(zenteNixView, layoutParams)
            }
            catch (e: IllegalArgumentException)
            {
                Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
            }
        }
    }
    // Height grows by 145 + 20 = 165 pixels, e.g. from 100 to 265.
    val forthHeight = ValueAnimator.ofInt(layoutParams.height, layoutParams.height + 145 + 20).apply {
        duration = 250L
        addUpdateListener { animation ->
            layoutParams.height = animation.animatedValue as Int
            try
            {
                windowManager.updateViewLayout(zenteNixView, layoutParams)
            }
            catch (e: IllegalArgumentException)
            {
                Log.e("DynamicViewHelper", "updateChargingView: ${e.message}")
            }
        }
    }
    AnimatorSet().apply {
        playTogether(forthWidth,forthHeight)
        start()
    }
    val wasCompact = DynamicViewHelper.isBluetoothShown
    DynamicViewHelper.isBluetoothShown = true
    toggleBluetoothMode(message)
    updateBluetoothView(message)
    (bluetoothCurrentView as View?)?.elevation = 10F
    delay(2500)
    val wasCompact1 = DynamicViewHelper.isBluetoothShown
    shrinkIsland()

}
