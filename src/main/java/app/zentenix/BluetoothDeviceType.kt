package app.zentenix

/**
 * Category of a connected Bluetooth device, read from its BluetoothClass, for the island's icon.
 */
enum class BluetoothDeviceType {
    HEADSET,
    HANDS_FREE,
    SPEAKER,
    HEADPHONES,
    CAR_AUDIO,
    DEVICE
}
