/*
 * Property delegate that holds one value and lets subclasses veto or react to writes. setValue
 * asks beforeChange first, stores the new value only if that returns true, and then calls
 * afterChange with the old and new values.
 */
package observable

import kotlin.reflect.KProperty

/** An abstract implementation of a property delegate. */
abstract class ObservableProperty<T>(
    /** Initial value of the property. */
    initialValue: T) : PropertyAccessor<T> {

    /**
     * Current value of the property.
     */
    private var value = initialValue

    abstract fun afterChange(property: KProperty<*>, oldValue: T, newValue: T)

    open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean =
        true

    open operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        // When a write is vetoed, the stored value stays and afterChange is not called.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }

}
