package navgraph

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

/** Graph look-ups: the start destination of a graph, following nested graphs' starts. */
object GraphUtils {
    fun findStartDestination(graph: NavGraph): NavDestination = graph.findStartDestination()
}
