package dispatch

import app.zentenix.DynamicViewHelper
import app.zentenix.NavigationMessage

/**
 * End action of an island animation, picked by index. 26 ends the grow of the large navigation
 * view: it switches the island to navigation mode and fills and wires the view for the message.
 */
class IndexedRunnable(private val index: Int, private val target: Any, private val data: Any) : Runnable {
    override fun run() {
        when (index) {
            26 -> {
                val helper = target as DynamicViewHelper
                helper.isNavigationMode = true
                helper.bindNavigation(data as NavigationMessage)
            }
        }
    }
}
