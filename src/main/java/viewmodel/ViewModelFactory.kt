package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callbacks.NavControllerViewModel

/** Factory of the view models that take no arguments; kind 1 makes NavControllerViewModel. */
class ViewModelFactory(private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        1 -> NavControllerViewModel() as T
        else -> throw IllegalArgumentException("No view model of kind $kind")
    }
}
