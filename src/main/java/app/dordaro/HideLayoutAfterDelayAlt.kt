package app.dordaro

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Coroutine block that hides the layout after 1.5 seconds
fun hideLayoutAfterDelayAlt(layout: ConstraintLayout): suspend CoroutineScope.() -> Unit = {
    delay(1500)
    layout.visibility = View.GONE
}
