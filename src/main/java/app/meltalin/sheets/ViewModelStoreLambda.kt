package app.meltalin.sheets

import androidx.lifecycle.ViewModelStore
import common.LazyRef
import helpers.CoroutineLauncher
import kotlin.jvm.internal.Lambda

/**
 * Supplies the view model store of the owner held by [ownerLazy]; [caseId] selects the variant.
 */
class ViewModelStoreLambda(val ownerLazy: LazyRef, val caseId: Int) : Lambda<Any>(0), () -> Any {

    /**
     * Every branch, including else, returns the same owner's store, so the value of caseId never
     * changes the result.
     */
    fun provideViewModelStore(): ViewModelStore {
        when (caseId) {
            0 -> {
                return CoroutineLauncher.ownerOf(ownerLazy).viewModelStore
            }
            1 -> {
                return CoroutineLauncher.ownerOf(ownerLazy).viewModelStore
            }
            2 -> {
                return CoroutineLauncher.ownerOf(ownerLazy).viewModelStore
            }
            3 -> {
                return CoroutineLauncher.ownerOf(ownerLazy).viewModelStore
            }
            4 -> {
                return CoroutineLauncher.ownerOf(ownerLazy).viewModelStore
            }
            5 -> {
                return CoroutineLauncher.ownerOf(ownerLazy).viewModelStore
            }
            else -> {
                return CoroutineLauncher.ownerOf(ownerLazy).viewModelStore
            }
        }
    }

    /**
     * Forwards to provideViewModelStore for every caseId. The result is typed Any only because of
     * the () -> Any signature.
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
