package w4

/** Told when the camera torch goes on or off outside the panel. */
interface TorchState {
    fun onTorchStateChanged(enabled: Boolean)
}
