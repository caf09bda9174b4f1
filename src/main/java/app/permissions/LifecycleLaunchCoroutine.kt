/*
 * Collects premiumState into a new HomeFragmentFlowCollector each time the activity reaches
 * CREATED; the call suspends until the activity is destroyed.
 */
package app.permissions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.controlcenter.ui.activities.MainActivity

class LifecycleLaunchCoroutine(private val activity: MainActivity) {
	suspend fun collectWhileCreated() {
		activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
			activity.premiumState.collect(HomeFragmentFlowCollector(activity))
		}
	}
}
