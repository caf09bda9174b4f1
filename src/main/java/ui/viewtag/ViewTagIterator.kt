/*
 * Serves two roles picked by the constructor: iterating the occupied slots of a MapBuilder, or
 * reading and writing a typed view tag with an SDK-level fallback. In the map role, source holds
 * the map and expectedModCount its modCount, and hasNext, advanceToValid, remove and
 * checkForComodification cast source to the map. In the tag role, source holds the expected value
 * class, index the tag key and lastIndex the SDK level from which the subclass API is used. An
 * instance must stay within its role, since each cast of source fails otherwise.
 */
package ui.viewtag

import android.os.Build
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import java.io.Serializable
import java.util.ConcurrentModificationException
import kotlin.collections.builders.MapBuilder

abstract class ViewTagIterator
{
    var index: Int = 0
    var lastIndex: Int = -1

    // The iterated map, or the expected tag value type when used as a view tag accessor
    val source: Serializable
    var expectedModCount: Int

    constructor(map: MapBuilder<*, *>)
    {
        this.source = map
        this.expectedModCount = map.modCount
        advanceToValid()
    }

    constructor(index: Int, valueType: Class<*>, expectedModCount: Int, lastIndex: Int)
    {
        this.index = index
        this.source = valueType
        this.expectedModCount = expectedModCount
        this.lastIndex = lastIndex
    }

    abstract fun readTagApi(view: View): Any?

    abstract fun writeTagApi(view: View, value: Any?)

    fun getValue(view: View): Any?
    {
        // Example: with lastIndex 29 on SDK 28, the view's keyed tag is read instead, and a stored
        // value of another class reads as null.
        if (Build.VERSION.SDK_INT >= lastIndex)
        {
            return readTagApi(view)
        }
        val oldApiTagValue: Any? = view.getTag(index)
        return if ((source as Class<*>).isInstance(oldApiTagValue)) oldApiTagValue else null
    }

    fun setValue(view: View, value: Any?)
    {
        if (Build.VERSION.SDK_INT >= lastIndex)
        {
            writeTagApi(view, value)
        }
        else
        {
            if (!valuesEqual(getValue(view), value))
            {
                // Before tagging, the view gets an accessibility delegate: a compat adapter is
                // unwrapped to its compat delegate, a plain framework delegate is wrapped, and a
                // view without one gets a new AccessibilityDelegateCompat.
                val existingKey = ViewCompat.getAccessibilityDelegateInternal(view)
                val existingWrapper: AccessibilityDelegateCompat? =
                    when(existingKey)
                    {
                        null -> null
                        // unwrap the compat delegate behind the framework adapter
                        is AccessibilityDelegateCompat.AccessibilityDelegateAdapter -> existingKey.mCompat
                        else -> AccessibilityDelegateCompat(existingKey)
                    }
                ViewCompat.setAccessibilityDelegate(view, existingWrapper ?: AccessibilityDelegateCompat())

                view.setTag(index, value)
                // Here expectedModCount is passed as the notification's second argument rather
                // than used as a map count.
                ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(view, expectedModCount)
            }
        }
    }

    abstract fun valuesEqual(v1: Any?, v2: Any?): Boolean

    fun hasNext(): Boolean
    {
        return index < (source as MapBuilder<*, *>).length
    }

    fun advanceToValid()
    {
        // Skip the slots that hold no entry
        while (index < (source as MapBuilder<*, *>).length && (source as MapBuilder<*, *>).presenceArray[index] < 0)
        {
            ++index
        }
    }

    fun remove()
    {
        checkForComodification()

        // lastIndex is reset to -1 after each removal, so a second remove without another visit
        // fails this check with IllegalStateException.
        check(lastIndex != -1) { "Call next() before removing element from the iterator." }

        val map = source as MapBuilder<*, *>
        map.checkIsMutable()
        map.removeKeyAt(lastIndex)
        lastIndex = -1

        // Update the expectedModCount to account for the removal
        // that just happened and prevent an exception on the next
        // remove() call
        expectedModCount = map.modCount
    }

    fun checkForComodification()
    {
        if ((source as MapBuilder<*, *>).modCount != expectedModCount)
        {
            throw ConcurrentModificationException()
        }
    }

    companion object
    {
        @JvmStatic
        fun sameBooleanValue(b1: Boolean?, b2: Boolean?): Boolean
        {
            // Null counts as false: sameBooleanValue(null, false) is true, and
            // sameBooleanValue(null, true) is false.
            return (b1 == true) == (b2 == true)
        }
    }

}
