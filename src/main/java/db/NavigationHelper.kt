package db

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope

/** Navigation look-ups for fragments hosted in MainActivity's nav host. */
object NavigationHelper {
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    fun getNavController(fragment: Fragment): NavController = findNavController(fragment)

    /** The fragment's lifecycle scope: its jobs end when the fragment is destroyed. */
    fun getScope(fragment: Fragment): CoroutineScope = fragment.lifecycleScope

    /** True when destId is the destination itself or one of the graphs that hold it. */
    fun matchesDestination(destination: NavDestination, destId: Int): Boolean =
        destination.hierarchy.any { it.id == destId }
}
