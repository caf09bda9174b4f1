package customcontrol

import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlViewModel

/**
 * The custom controls screen that is currently showing its list, so the item click handlers can
 * reach its adapter and view model.
 */
class CustomControlSharedState(val fragment: CustomControlFragment) {
    var sharedViewModel: CustomControlViewModel? = null
}
