/*
 * Runs WidgetsLifecycleBlock each time the fragment reaches CREATED, cancels it when the fragment
 * drops below CREATED, and suspends until the fragment is destroyed.
 */
package jalvevio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment

internal suspend fun collectLifecycle(fragment: JalveVioFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED, WidgetsLifecycleBlock(fragment))
}
