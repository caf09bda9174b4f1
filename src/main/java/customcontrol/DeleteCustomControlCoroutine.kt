/*
 * Deletes the saved custom control for a package through the repository, logging any exception
 * under the view model's tag instead of rethrowing it.
 */
package customcontrol

import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlViewModel
import logging.Logger2 as Logger

internal suspend fun CustomControlViewModel.deleteCustomControl(packageName: String) {
    try {
        repository.deleteCustomControl(packageName)
    } catch (e: Exception) {
        Logger.logException(e, StringBuilder("deleteCustomControl: "), tag)
    }
}
