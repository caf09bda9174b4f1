/*
 * Inserts a list of package models in a single repository insertAll call; a failure is logged
 * under the view model's tag and not rethrown, so callers cannot tell it happened.
 */
package customcontrol

import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlViewModel
import logging.Logger2 as Logger

suspend fun CustomControlViewModel.insertCustomControls(customControls: List<PackageModel>) {
    try {
        repository.let {
            it.insertAll(customControls)
        }
    } catch (e: Exception) {
        Logger.logException(e, StringBuilder("insertCustomControls: "), tag)
    }
}
