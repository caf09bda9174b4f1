/*
 * Suspending helper that hides a ConstraintLayout after a 1.5-second delay.
 */
package app.dordaro

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import kotlinx.coroutines.delay

suspend fun ConstraintLayout.hideLayout(){
    // If the coroutine is cancelled during this delay, the visibility change never happens.
    delay(1500L)
    visibility = View.GONE
}
