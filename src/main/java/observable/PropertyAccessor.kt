package observable

import kotlin.reflect.KProperty

/** The setter half of a read-write delegate, which ObservableProperty overrides. */
interface PropertyAccessor<T> {
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T)
}
