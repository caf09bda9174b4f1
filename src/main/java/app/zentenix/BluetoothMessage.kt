/*
 * Carries a Bluetooth device's name and type as a DynamicMessage payload.
 */
package app.zentenix

import com.example.controlcenter.zentenix.DynamicMessage

data class BluetoothMessage(
    val deviceName: String,
    val deviceType: BluetoothDeviceType
): DynamicMessage()
