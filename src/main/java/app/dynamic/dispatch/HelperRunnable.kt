package app.dynamic.dispatch

import android.view.View
import app.zentenix.DynamicViewHelper
import com.control.center.ioscontrol.R

/**
 * Runs once the island has been laid out: kind 6 taps the island's notification image, which
 * opens the single pending notification.
 */
class HelperRunnable(private val helper: DynamicViewHelper, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 6) {
            helper.zenteNixView?.findViewById<View>(R.id.notification_image)?.performClick()
        }
    }
}
