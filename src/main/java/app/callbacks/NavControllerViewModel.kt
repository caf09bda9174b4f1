/*
 * Keeps a ViewModelStore for each back stack entry id, creating it the first time that id is asked
 * for. onCleared clears every store before emptying the map. toString lists the stored ids.
 */
package app.callbacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import viewmodel.ViewModelFactory
import java.util.LinkedHashMap

/**
 * Keeps one ViewModelStore per back stack entry id.
 */
class NavControllerViewModel : ViewModel(), ViewModelStoreProvider {

    /**
     * Insertion order is kept, so toString lists ids in the order their stores were created.
     */
    val viewModelStores: LinkedHashMap<String, ViewModelStore> = LinkedHashMap()

    /** The store of a back stack entry, made on first use. */
    override fun getViewModelStore(backStackEntryId: String): ViewModelStore =
        viewModelStores.getOrPut(backStackEntryId) { ViewModelStore() }

    public override fun onCleared() {
        val iterator = viewModelStores.values.iterator()
        while (iterator.hasNext()) {
            iterator.next().clear()
        }
        viewModelStores.clear()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("NavControllerViewModel{")
        // The identity hash in hex tells instances apart in the output.
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append("} ViewModelStores (")
        val iterator = viewModelStores.keys.iterator()
        while (iterator.hasNext()) {
            sb.append(iterator.next())
            if (iterator.hasNext()) {
                sb.append(", ")
            }
        }
        sb.append(')')
        return sb.toString()
    }

    companion object {
        @JvmField
        val FACTORY: ViewModelFactory = ViewModelFactory(1)
    }
}
