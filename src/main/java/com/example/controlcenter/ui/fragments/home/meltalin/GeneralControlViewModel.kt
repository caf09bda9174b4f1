package com.example.controlcenter.ui.fragments.home.meltalin

import androidx.lifecycle.ViewModel
import repository.NativeAdCallback

/**
 * Gets its repository through the constructor and keeps no state of its own.
 */
class GeneralControlViewModel(private val customControlRepository: NativeAdCallback) : ViewModel() {

    private val tag = "GeneralControlViewModel"

}
