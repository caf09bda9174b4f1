/*
 * Runs the action only if at least intervalMillis have passed since the click time stored in the
 * shared ClickGuard.lastClickTime, so all listeners using it throttle each other; both type
 * branches behave the same. With 500 ms and a last click at 1000, a click at 1300 is ignored and
 * one at 1600 runs.
 */
package app.util2

import android.os.SystemClock
import android.view.View
import common.ClickGuard

class ThrottledClickListener(
    private val intervalMillis: Long,
    private val action: (() -> Unit),
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                if (SystemClock.elapsedRealtime() - ClickGuard.lastClickTime >= intervalMillis) {
                    action()
                    // The time is taken after the action returns, so a slow action pushes the next
                    // allowed click later.
                    ClickGuard.lastClickTime = SystemClock.elapsedRealtime()
                }
            }

            else -> {
                if (SystemClock.elapsedRealtime() - ClickGuard.lastClickTime >= intervalMillis) {
                    action()
                    ClickGuard.lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        }

    }
}
