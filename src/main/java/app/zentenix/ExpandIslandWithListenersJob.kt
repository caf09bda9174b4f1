/*
 * Runs the same expand, hold and shrink sequence for a Bluetooth device, but hands per-frame
 * updates to LayoutAnimationListener: mode 0 sets width and mode 1 sets height, each pushing
 * layoutParams to the WindowManager.
 */
package app.zentenix

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import kotlinx.coroutines.delay

internal suspend fun DynamicViewHelper.expandIslandWithListenersJob(message: BluetoothMessage)
{
    val forthWidth = ValueAnimator.ofInt(layoutParams.width, screenWidth - 150).apply {
        duration = 250L
        addUpdateListener(LayoutAnimationListener(this@expandIslandWithListenersJob, 0))
    }
    val forthHeight = ValueAnimator.ofInt(layoutParams.height, layoutParams.height + 145 + 20).apply {
        duration = 250L
        addUpdateListener(LayoutAnimationListener(this@expandIslandWithListenersJob, 1))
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
    // The island stays expanded for 2.5 seconds before shrinkIsland runs.
    delay(2500)
    val wasCompact1 = DynamicViewHelper.isBluetoothShown
    shrinkIsland()

}
