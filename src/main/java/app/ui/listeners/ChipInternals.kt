// Material's Chip keeps its two check listeners in private fields, which compiled code outside
// Material cannot reach; CheckChangeDispatcher's Chip branch reads them reflectively under their names.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.ui.listeners

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable

private fun Chip.listenerField(name: String): Any? =
    Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

internal val Chip.onCheckedChangeListenerInternal: MaterialCheckable.OnCheckedChangeListener<Chip>?
    get() = listenerField("onCheckedChangeListenerInternal") as MaterialCheckable.OnCheckedChangeListener<Chip>?

internal val Chip.onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?
    get() = listenerField("onCheckedChangeListener") as CompoundButton.OnCheckedChangeListener?
