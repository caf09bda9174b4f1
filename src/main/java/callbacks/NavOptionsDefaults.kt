package callbacks

import androidx.navigation.AnimBuilder
import androidx.navigation.NavDestination
import androidx.navigation.PopUpToBuilder

/**
 * The navOptions parts of a bottom-navigation item (ActionCallback kind 0): navigation-ui's default
 * enter/exit animators, a pop up to the start that keeps the start itself, and the step that walks a
 * destination's hierarchy up to its graphs.
 */
object NavOptionsDefaults {
    val animConfig: AnimBuilder.() -> Unit = {
        enter = androidx.navigation.ui.R.animator.nav_default_enter_anim
        exit = androidx.navigation.ui.R.animator.nav_default_exit_anim
    }

    val popUpToConfig: PopUpToBuilder.() -> Unit = { inclusive = false }

    val hierarchyNext: (NavDestination) -> NavDestination? = { it.parent }
}
