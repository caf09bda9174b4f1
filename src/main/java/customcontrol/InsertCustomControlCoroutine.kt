/*
 * Inserts one package model as a custom control through the repository, logging and swallowing any
 * exception so the calling coroutine keeps running.
 */
package customcontrol

import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlViewModel
import logging.Logger2 as Logger

suspend fun CustomControlViewModel.insertCustomControl(packageModel: PackageModel) {
    try {
        repository.insertCustomControl(packageModel)
    } catch (e: Exception) {
        Logger.logException(e, StringBuilder("insertCustomControl: "), tag)
    }
}
