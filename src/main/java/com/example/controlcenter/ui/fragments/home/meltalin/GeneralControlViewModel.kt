package com.example.controlcenter.ui.fragments.home.meltalin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meltalin.sheets.SyncDatabaseJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repository.PackageRepository

/**
 * Gets its repository through the constructor and keeps no state of its own.
 */
class GeneralControlViewModel(private val customControlRepository: PackageRepository) : ViewModel() {

    private val tag = "GeneralControlViewModel"

    // SyncDatabaseJob (Java) reads these two as fields.
    @JvmField
    val repository = customControlRepository

    @JvmField
    val TAG = tag

    /** Seeds the custom controls table with the default tiles if it is still empty. */
    @Suppress("UNCHECKED_CAST")
    fun loadFirestoreData() {
        viewModelScope.launch(Dispatchers.IO, block = SyncDatabaseJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

}
