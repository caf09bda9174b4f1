package extensions

import android.view.View
import app.util2.ThrottledClickListener

/**
 * A click listener that ignores taps coming within a second of the last handled one, so a double
 * tap can't open a screen or a sheet twice.
 */
fun View.setSafeOnClickListener(action: () -> Any?) {
    setOnClickListener(ThrottledClickListener(1000L, { action() }, 0))
}
