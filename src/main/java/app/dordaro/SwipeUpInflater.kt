package app.dordaro

import android.view.ViewStub
import com.control.center.ioscontrol.R
import kotlinx.coroutines.delay

// Inflates the swipe-up stub one second after it was looked up
class SwipeUpInflater(private val helper: DordaRoViewHelper) {

    suspend fun inflate() {
        // The lookup happens before the delay. An inflated stub leaves the view tree, so later
        // calls find null and do nothing.
        val stub = helper.rootView?.findViewById<ViewStub>(R.id.swipe_up_view_stub)
        delay(1000L)
        stub?.inflate()
    }
}
