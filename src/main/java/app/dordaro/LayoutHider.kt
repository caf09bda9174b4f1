/*
 * Suspends on the caller's dispatcher, so call from a main-thread coroutine; cancelling during the
 * delay skips the hiding.
 */
package app.dordaro

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay

// Hides the layout after 1.5 seconds
class LayoutHider(private val layout: ConstraintLayout) {

    suspend fun hide() {
        delay(1500L)
        layout.visibility = View.GONE
    }
}
