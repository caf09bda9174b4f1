package extensions

import android.view.View
import app.extensions.setOnSingleClickListener

/** The premium screens' click helper: a debounced click that runs action and ignores its result. */
fun View.setOnClick(action: () -> Any) = setOnSingleClickListener { action() }
