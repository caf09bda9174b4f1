/*
 * Orders items by a rule chosen by kind, with group supplying the context: kind 0 compares int
 * arrays by their first element, kind 2 compares widgets by their class's index in a string list,
 * and every other kind compares buttons by checked state, then pressed state, then position in a
 * toggle group.
 */
package app.util

import com.example.controlcenter.models.Widgets
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class OrderComparator(
    val group: Any,
    val kind: Int,
) : Comparator<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        0 -> {
            val a = o1 as IntArray
            val b = o2 as IntArray
            a[0] - b[0]
        }
        2 -> {
            // Widgets are ordered by the position of their class in the given list
            val list = group as List<String>
            val a = o1 as Widgets
            val b = o2 as Widgets
            // A class absent from the list gets index -1, so it sorts before every listed class.
            list.indexOf(a.widgetClass).compareTo(list.indexOf(b.widgetClass))
        }
        else -> {
            val a = o1 as MaterialButton
            val b = o2 as MaterialButton
            var result = a.isChecked.compareTo(b.isChecked)
            if (result == 0) {
                result = a.isPressed.compareTo(b.isPressed)
                if (result == 0) {
                    val viewGroup = group as MaterialButtonToggleGroup
                    result = viewGroup.indexOfChild(a).compareTo(viewGroup.indexOfChild(b))
                }
            }
            result
        }
    }
}
