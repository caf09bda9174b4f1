package app.island

import androidx.activity.result.ActivityResultCallback
import com.example.controlcenter.ui.fragments.island.IslandControlsFragment

/**
 * Result of the island screen's runtime permission request (Bluetooth): the switches are settled
 * at once, so a granted permission turns its pending switch on and a refused one leaves it off.
 */
class PermissionResultListener(private val fragment: IslandControlsFragment) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        fragment.updatePermissionSwitches()
    }
}
