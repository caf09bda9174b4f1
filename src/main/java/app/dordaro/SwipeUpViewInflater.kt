/*
 * Looks up the swipe-up stub in the helper's root view, waits one second, then inflates it; a null
 * root or stub skips inflation.
 */
package app.dordaro

import android.view.ViewStub
import com.control.center.ioscontrol.R
import kotlinx.coroutines.delay

class SwipeUpViewInflater(
    private val helper2: DordaRoViewHelper2
) {

    suspend fun inflateSwipeUp() {

        val swipeUpViewStub =
            helper2.rootView
                ?.findViewById<ViewStub>(R.id.swipe_up_view_stub)
        delay(1000)
        swipeUpViewStub?.inflate()

    }
}
