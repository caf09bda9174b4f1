@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.os.Bundle
import appupdate.AppUpdateInfoHolder
import com.bumptech.glide.RequestManager
import coroutines.ResultHolder
import kotlinx.coroutines.ExperimentalCoroutinesApi

/*
 * The navigation, coroutine, Glide and Play classes that the library lambdas merged into
 * ActionCallback and LocationCallback work on, under the names and members those lambdas use.
 */

typealias NavDestination = androidx.navigation.NavDestination
typealias NavBackStackEntry = androidx.navigation.NavBackStackEntry
typealias NavHostState = androidx.navigation.NavController
typealias NavOptionsBuilder = androidx.navigation.NavOptionsBuilder
typealias NavOptionsParams = androidx.navigation.AnimBuilder
typealias PopUpToParams = androidx.navigation.PopUpToBuilder
typealias FragmentNavDestination = androidx.navigation.fragment.FragmentNavigator.Destination
typealias ViewModelStoreProvider = androidx.navigation.NavViewModelStoreProvider

fun NavHostState.current(): NavDestination? = currentDestination

fun NavHostState.graph() = graph

/** NavController's own step of navigate() that puts a new entry on its back stack (private there). */
fun NavHostState.addToBackStack(node: NavDestination, args: Bundle?, entry: NavBackStackEntry, restored: List<NavBackStackEntry>) {
    NavHostState::class.java.getDeclaredMethod(
        "addEntryToBackStack", NavDestination::class.java, Bundle::class.java, NavBackStackEntry::class.java, List::class.java
    ).apply { isAccessible = true }.invoke(this, node, args, entry, restored)
}

val NavOptionsParams.enterAnim get() = enter
val NavOptionsParams.exitAnim get() = exit

/** The four animations of a NavOptionsBuilder, set one by one; each change is applied to it. */
val NavOptionsBuilder.builder get() = NavAnimations(this)

class NavAnimations(private val owner: NavOptionsBuilder) {
    private val values = NavOptionsParams()

    var enterAnim: Int
        get() = values.enter
        set(value) { values.enter = value; applyTo() }
    var exitAnim: Int
        get() = values.exit
        set(value) { values.exit = value; applyTo() }
    var popEnterAnim: Int
        get() = values.popEnter
        set(value) { values.popEnter = value; applyTo() }
    var popExitAnim: Int
        get() = values.popExit
        set(value) { values.popExit = value; applyTo() }

    private fun applyTo() = owner.anim {
        enter = values.enter
        exit = values.exit
        popEnter = values.popEnter
        popExit = values.popExit
    }
}

/** Whether the pop up to popUpToId also pops that destination (build() is internal to navigation). */
var NavOptionsBuilder.popUpToInclusive: Boolean
    get() = build().isPopUpToInclusive()
    set(value) = popUpTo(popUpToId) { inclusive = value }

@OptIn(ExperimentalCoroutinesApi::class)
fun ResultHolder.completedResult(): Any? = getCompleted()

val AppUpdateInfoHolder.updateAvailability get() = updateAvailability()

/** An I/O failure pauses the manager's loads; they go on with its next resumeRequests. */
fun RequestManager.handleFailure() = pauseRequests()
