package listeners

/** Told of the Bluetooth adapter state, 0 for off and 1 for on. */
interface BluetoothCallback {
    fun onBluetoothStateChanged(state: Int)
}
