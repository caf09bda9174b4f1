package extensions

import android.view.View
import app.extensions.setOnSingleClickListener

/** The premium screens' click helper: a debounced click that runs action and ignores its result. */
fun View.setOnClick(action: () -> Any) = setOnSingleClickListener { action() }

/** The weather picker's name for the same debounced click. */
fun View.onSingleClick(action: () -> Unit) = setOnSingleClickListener(action)
