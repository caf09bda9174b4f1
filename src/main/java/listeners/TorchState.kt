package listeners

/** Panel clock hook: the orientation change closes the panel, the time tick redraws the clock. */
interface TorchState {
    fun onOrientationChanged(orientation: Int)
    fun updateClock()
}
