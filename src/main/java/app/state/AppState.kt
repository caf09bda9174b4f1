package app.state

/**
 * Events of the permission and enable flows, sent to the screen waiting for them
 * (PermissionFragment.permissionCallback). A screen overrides only the events it reacts to.
 */
interface AppState {
    fun onAccessibilityPermissionGranted() {}
    fun onOverlayPermissionGranted() {}
    fun onLocationPermissionGranted() {}
    fun onLocationEnableRequest() {}
    fun onLocationEnableResult(enabled: Boolean) {}
    fun onStorageResult(granted: Boolean) {}
    fun onVoiceRecordingToggled(enabled: Boolean) {}
    fun onCancelled() {}
    fun onDismissed() {}
    fun onSkipped() {}
    fun onReset() {}
    fun moveToHomeScreen() {}
}
