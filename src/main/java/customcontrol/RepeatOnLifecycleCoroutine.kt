/*
 * Runs collectState while the fragment's lifecycle is at least CREATED, cancelling it when the
 * lifecycle drops below and restarting it on return.
 */
package customcontrol

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment

internal suspend fun CustomControlFragment.repeatOnLifecycle() {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            collectState()
        }
}
