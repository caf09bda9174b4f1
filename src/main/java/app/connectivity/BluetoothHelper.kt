/*
 * Asks the system to switch Bluetooth on or off by launching the platform request screens from the
 * given service context. Both methods run the same guards in order: the device must report the
 * Bluetooth feature, have a default adapter, and not already be in the target state. On API 31 (S)
 * and later, a missing BLUETOOTH_CONNECT grant sends the user to PermissionActivity and the
 * request is dropped, while earlier versions skip that check. Nothing here waits for or reports
 * the outcome.
 */
package app.connectivity

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.example.controlcenter.services.AccService
import com.example.controlcenter.ui.activities.PermissionActivity

import androidx.core.content.PermissionChecker

class BluetoothHelper(private val context: AccService) {
    private val logTag = "BluetoothHelper"

    /**
     * Each early exit returns silently apart from a log line, so the enable request starts only
     * when the adapter exists, is off, and the API 31+ permission gate passes.
     */
    fun turnOnBluetooth() {
        val packageManager = context.packageManager
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) return
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            Log.d(logTag, "turnOnBluetooth: Bluetooth is not supported on this device")
            return
        }
        if (bluetoothAdapter.isEnabled) {
            Log.d(logTag, "turnOnBluetooth: Bluetooth is already enabled")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionChecker.checkSelfPermission(
                    context, Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Handle the request for BLUETOOTH_CONNECT permission
                val permissionActivity =
                    Intent(context, PermissionActivity::class.java).apply {
                        // The key home_permission with value bluetooth goes to PermissionActivity.
                        // The method then returns, so enabling needs another call after the grant.
                        putExtra("home_permission", "bluetooth")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                context.startActivity(permissionActivity)
                return
            }
            // The platform requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // Context that is not an Activity.
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            context.startActivity(enableBtIntent)
        } else {
            Log.d(logTag, "turnOnBluetooth: Bluetooth permission not required for this device")
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            context.startActivity(enableBtIntent)
        }
    }
    /**
     * Mirrors turnOnBluetooth but stops when the adapter is already off, and launches the request
     * by a literal action string rather than a BluetoothAdapter constant.
     */
    @SuppressLint("MissingPermission")
    fun turnOffBluetooth() {
        val packageManager = context.packageManager
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) return
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            Log.d(logTag, "turnOffBluetooth: Bluetooth is not supported on this device")
            return
        }
        if (!bluetoothAdapter.isEnabled) {
            Log.d(logTag, "turnOffBluetooth: Bluetooth is already disabled")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionChecker.checkSelfPermission(
                    context, Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Handle the request for BLUETOOTH_CONNECT permission
                val permissionActivity =
                    Intent(context, PermissionActivity::class.java).apply {
                        // This is the same permission hand-off as for enabling, and this call ends
                        // without disabling.
                        putExtra("home_permission", "bluetooth")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                context.startActivity(permissionActivity)
                return
            }
            val enableBtIntent = Intent("android.bluetooth.adapter.action.REQUEST_DISABLE").apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            context.startActivity(enableBtIntent)
        } else {
            Log.d(logTag, "turnOffBluetooth: Bluetooth permission not required for this device")
            val enableBtIntent = Intent("android.bluetooth.adapter.action.REQUEST_DISABLE").apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            context.startActivity(enableBtIntent)
        }
    }
}
