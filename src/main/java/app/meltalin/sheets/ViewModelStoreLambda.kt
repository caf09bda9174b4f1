/*
 * Hands out the view model store of a lazily supplied owner and acts as a zero-argument function;
 * every caseId value gives the same result.
 */
package app.meltalin.sheets

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Supplies the view model store of the owner held by [ownerLazy]; [caseId] selects the variant.
 */
class ViewModelStoreLambda(val ownerLazy: Lazy<ViewModelStoreOwner>, val caseId: Int) : Lambda<Any>(0), () -> Any {

    /**
     * Each branch reads ownerLazy.value, which creates the owner on first access if the Lazy has
     * not done so yet, and returns that owner's viewModelStore. caseId only chooses among
     * identical branches.
     */
    fun provideViewModelStore(): ViewModelStore {
        when (caseId) {
            0 -> {
                return ownerLazy.value.viewModelStore
            }
            1 -> {
                return ownerLazy.value.viewModelStore
            }
            2 -> {
                return ownerLazy.value.viewModelStore
            }
            3 -> {
                return ownerLazy.value.viewModelStore
            }
            4 -> {
                return ownerLazy.value.viewModelStore
            }
            5 -> {
                return ownerLazy.value.viewModelStore
            }
            else -> {
                return ownerLazy.value.viewModelStore
            }
        }
    }

    /**
     * Passes every caseId to provideViewModelStore and returns the store typed as Any, so callers
     * must cast it back to ViewModelStore.
     */
    override operator fun invoke(): Any {
        when (caseId) {
            0 -> {
                return provideViewModelStore()
            }
            1 -> {
                return provideViewModelStore()
            }
            2 -> {
                return provideViewModelStore()
            }
            3 -> {
                return provideViewModelStore()
            }
            4 -> {
                return provideViewModelStore()
            }
            5 -> {
                return provideViewModelStore()
            }
            else -> {
                return provideViewModelStore()
            }
        }
    }
}
