package app.extensions

import android.view.View
import app.util2.ThrottledClickListener

/** A click listener that ignores further clicks for a second, so one tap cannot act twice. */
fun View.setOnSingleClickListener(action: () -> Unit) {
    setOnClickListener(ThrottledClickListener(1000L, action, 0))
}
