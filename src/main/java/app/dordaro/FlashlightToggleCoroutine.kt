package app.dordaro

import kotlinx.coroutines.delay

/**
 * After a three-second non-blocking wait, removes the overlay and notifies any listener.
 */
suspend fun DordaRoViewHelper.flashlightToggleCoroutine() {
    delay(3000)  // Non-blocking sleep
    removeOverlayView()
    actionListener?.onActionCompleted()
}
