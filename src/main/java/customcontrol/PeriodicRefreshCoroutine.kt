/*
 * Calls updateDb on the fragment every five seconds, looping until the coroutine is cancelled.
 */
package customcontrol

import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment
import kotlinx.coroutines.delay

internal suspend fun CustomControlFragment.periodicRefresh() {
        while (true) {
            delay(5000L)
            updateDb()
        }
}
