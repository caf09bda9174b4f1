/*
 * Handles four kinds of broadcasts for the accessibility service, chosen by the type passed at
 * construction: 0 for battery level, 1 for Bluetooth connect and disconnect, 2 for configuration
 * changes, and any other value for power connect and disconnect. Battery and power events update
 * views found under the root view of whichever control-center helper AccService.iosClickCallback
 * points to at that moment. The battery branch also stores the level and plug state in the
 * service's shared preferences. Bluetooth and charging events go out as messages on
 * DynamicMessageBus, and orientation changes go to listeners held statically on the two helper
 * classes.
 */
package app.accessibility.actions

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.zentenix.BluetoothMessage
import app.zentenix.ChargingMessage
import app.zentenix.DynamicMessageBus
import app.dordaro.DordaRoViewHelper
import app.dordaro.DordaRoViewHelper2
import app.util2.DeviceUtils
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Each instance serves only the branch its type selects, and each branch checks the intent action
 * itself, so an unexpected action or a null intent changes nothing.
 */
class ServiceEventReceiver(private val service: AccService, private val type: Int) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (type) {
            0 -> {
                Log.d(service.logTag, "onReceive: actionBatteryChanged")
                if (intent?.action == Intent.ACTION_BATTERY_CHANGED) {
                    Log.d(service.logTag, "onReceive: actionBatteryChanged: ACTION_BATTERY_CHANGED")
                    // The level is scaled by EXTRA_SCALE, which defaults to 100, and integer
                    // division truncates. Level 45 of scale 100 gives 45, level 90 of scale 200
                    // gives 45, and 199 of 200 gives 19900 / 200 = 99.
                    val batteryPercentage: Int = (intent.getIntExtra(
                        BatteryManager.EXTRA_LEVEL,
                        0
                    ) * 100) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    // EXTRA_PLUGGED is 0 on battery and non-zero for any power source; a missing
                    // extra is read as 0, so it counts as unplugged.
                    val plugged: Int = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    Log.d(
                        service.logTag,
                        "onReceive: actionBatteryChanged: batteryPercentage is $batteryPercentage"
                    )
                    Log.d(
                        service.logTag,
                        "onReceive: actionBatteryChanged: plugged is $plugged"
                    )
                    // The control-center views are updated only while a callback is set. Mode 0
                    // requires the target to be DordaRoViewHelper and any other mode requires
                    // DordaRoViewHelper2; if they don't match, the cast throws
                    // ClassCastException.
                    val iosCallback = AccService.iosClickCallback
                    if (iosCallback != null) {
                        val mode = iosCallback.mode
                        val context = iosCallback.context
                        when (mode) {
                            0 -> {
                                val view = iosCallback.target as DordaRoViewHelper
                                val rootView = view.rootView
                                // Views are looked up by id on every broadcast. The update runs
                                // only when both the progress bar and the charging icon are found,
                                // and the percentage text is set only if it exists.
                                val batteryProgressBar: LinearProgressIndicator? =
                                    rootView?.findViewById(R.id.ios_cc_battery_progress)
                                val chargingIcon = rootView?.findViewById<ImageView>(R.id.charging_icon_ios)
                                val batteryPercentageText =
                                    rootView?.findViewById<TextView>(R.id.battery_percentage_txt)
                                if (batteryProgressBar != null && chargingIcon != null) {
                                    batteryPercentageText?.text = "$batteryPercentage%"
                                    batteryProgressBar.setProgress(batteryPercentage)

                                    // The colour is chosen from the bar's progress after it is
                                    // set, so 19 percent turns the bar red and 20 percent keeps it
                                    // white.
                                    if (batteryProgressBar.progress < 20) {
                                        batteryProgressBar.setIndicatorColor(
                                            ContextCompat.getColor(context, R.color.red)
                                        )
                                    } else {
                                        batteryProgressBar.setIndicatorColor(
                                            ContextCompat.getColor(context, R.color.white)
                                        )
                                    }

                                    // Any charging source (USB, AC or wireless) shows the icon
                                    // here, matching the power-connected branch, which shows it
                                    // for any source.
                                    if (plugged != 0) {
                                        chargingIcon.visibility = View.VISIBLE
                                    } else {
                                        chargingIcon.visibility = View.GONE
                                    }
                                }
                            }

                            else -> {
                                // This is the same update as mode 0, except that at 20 percent and
                                // above the bar is coloured with the green button colour instead
                                // of white.
                                val view = iosCallback.target as DordaRoViewHelper2
                                val rootView = view.rootView
                                val batteryProgressBar: LinearProgressIndicator? =
                                    rootView?.findViewById(R.id.ios_cc_battery_progress)
                                val chargingIcon = rootView?.findViewById<ImageView>(R.id.charging_icon_ios)
                                val batteryPercentageText =
                                    rootView?.findViewById<TextView>(R.id.battery_percentage_txt)
                                if (batteryProgressBar != null && chargingIcon != null) {
                                    batteryPercentageText?.text = "$batteryPercentage%"
                                    batteryProgressBar.setProgress(batteryPercentage)

                                    if (batteryProgressBar.progress < 20) {
                                        batteryProgressBar.setIndicatorColor(
                                            ContextCompat.getColor(context, R.color.red)
                                        )
                                    } else {
                                        batteryProgressBar.setIndicatorColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.ios_btn_green_bg
                                            )
                                        )
                                    }

                                    if (plugged != 0) {
                                        chargingIcon.visibility = View.VISIBLE
                                    } else {
                                        chargingIcon.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                    // Level and plug state are saved even when no callback is set, so the stored
                    // values follow every battery broadcast and not only the ones that reach a
                    // visible view.
                    val sp = service.sharedPrefs
                    val spEdit = sp.editor
                    spEdit.putInt("plugged", plugged)
                    spEdit.putInt("level", batteryPercentage)
                    spEdit.apply()

                    // Below 20 percent this branch only writes a log line; it shows no warning and
                    // sends no message.
                    if (batteryPercentage < 20) {
                        Log.d(
                            service.logTag,
                            "onReceive: actionBatteryChanged: batteryPercentage is less than 20"
                        )
                    }
                }
            }

            1 -> {
                // Only ACL connect and disconnect are handled; any other action, or a null intent,
                // matches no branch and nothing happens.
                when (intent?.action) {
                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        try {
                            val device: BluetoothDevice? =
                                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                            if (device != null) {
                                // Before Android 12 the device's class and name are read without a
                                // runtime check. From Android 12 on, BLUETOOTH_CONNECT must be
                                // granted, and without it the event is dropped with no log.
                                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S) ||
                                    (ContextCompat.checkSelfPermission(
                                        service, Manifest.permission.BLUETOOTH_CONNECT
                                    ) == PackageManager.PERMISSION_GRANTED)
                                ) {
                                    val deviceClass = device.bluetoothClass
                                    Log.d(
                                        "BluetoothReceiver",
                                        "onReceive: deviceClass object is ${deviceClass} and " +
                                                "device class if ${deviceClass.deviceClass}"
                                    )
                                    Log.d("BluetoothReceiver", "Device connected: ${device.name}")
                                    // The class is mapped to a device type through AccService. A
                                    // message is sent only when dynamicBluetoothEnabled is on, and
                                    // that flag defaults to off when it was never saved.
                                    val btDeviceType =
                                        AccService.getBluetoothDeviceType(service, device.bluetoothClass)
                                    val sp = service.sharedPrefs
                                    if (sp.getPreferences()
                                            .getBoolean("dynamicBluetoothEnabled", false)
                                    ) {
                                        DynamicMessageBus.send(BluetoothMessage(
                                            device.name, btDeviceType
                                        ))
                                    }
                                }
                            }
                        } catch (e: RuntimeException) {
                            // A SecurityException or any other failure while reading the device is
                            // printed and swallowed, so a bad Bluetooth broadcast does not escape
                            // onReceive; both catch blocks do the same thing.
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        // Disconnects are only logged: no message is sent and no view or
                        // preference changes.
                        val device: BluetoothDevice? =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                        if (device != null) {
                            Log.d("BluetoothReceiver", "Device disconnected: ${device.name}")
                        }
                    }
                }
            }

            2 -> {
                Log.d(service.logTag, "onReceive: configurationReceiver")
                if (intent?.action == Intent.ACTION_CONFIGURATION_CHANGED) {
                    Log.d(
                        service.logTag,
                        "onReceive: configurationReceiver: ACTION_CONFIGURATION_CHANGED"
                    )
                    Log.d(
                        service.logTag,
                        "onReceive: configurationReceiver: orientation is " +
                                service.resources.configuration.orientation
                    )
                    // The orientation comes from the service's current resources, not from the
                    // intent. Each listener is told only if it is set, and an orientation that is
                    // neither landscape nor portrait matches no branch and is ignored.
                    when (service.resources.configuration.orientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> {
                            Log.d(service.logTag, "onReceive: landscape mode configured")
                            DordaRoViewHelper.listenerD?.onOrientationChanged(
                                Configuration.ORIENTATION_LANDSCAPE
                            )
                            DordaRoViewHelper2.layoutListener?.onOrientationChanged(
                                Configuration.ORIENTATION_LANDSCAPE
                            )
                        }

                        Configuration.ORIENTATION_PORTRAIT -> {
                            Log.d(service.logTag, "onReceive: potrait mode configured")
                            DordaRoViewHelper.listenerD?.onOrientationChanged(
                                Configuration.ORIENTATION_PORTRAIT
                            )
                            DordaRoViewHelper2.layoutListener?.onOrientationChanged(
                                Configuration.ORIENTATION_PORTRAIT
                            )
                        }
                    }
                }
            }

            else -> {
                Log.d(service.logTag, "onReceive: powerConnectedReceiver")
                if (intent?.action == Intent.ACTION_POWER_CONNECTED) {
                    Log.d(
                        service.logTag,
                        "onReceive: powerConnectedReceiver: ACTION_POWER_CONNECTED"
                    )
                    // On connect, the charging icon of the current helper is shown. The
                    // mode-to-class cast rule from the battery branch applies here too, and a
                    // missing root view or icon is skipped through the safe calls.
                    val iosCallback = AccService.iosClickCallback

                    if (iosCallback != null) {
                        val mode = iosCallback.mode
                        when (mode) {
                            0 -> {
                                val view = iosCallback.target as DordaRoViewHelper
                                val rootView = view.rootView
                                val chargingIcon = rootView?.findViewById<ImageView>(R.id.charging_icon_ios)

                                chargingIcon?.visibility = View.VISIBLE
                            }

                            else -> {
                                val view = iosCallback.target as DordaRoViewHelper2
                                val rootView = view.rootView
                                val chargingIcon = rootView?.findViewById<ImageView>(R.id.charging_icon_ios)

                                chargingIcon?.visibility = View.VISIBLE
                            }
                        }
                    }

                    val sp = service.sharedPrefs
                    // Only the second value of the stored charge state is put into the message.
                    val chargeState = sp.getChargeState()
                    // The time text is built from the broadcast's own context; if that context is
                    // null, the whole expression falls back to "Calculating".
                    val calculatedTime = context?.let {
                        val bm = it.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                        // Samsung devices on Android 9 or later use the system's estimate in
                        // milliseconds, where -1 means none. For example 5,400,000 ms gives
                        // 5,400,000 / 3,600,000 = 1 hour and 5,400,000 / 60,000 % 60 = 30 minutes,
                        // shown as "1 h 30 m".
                        if (DeviceUtils.isSamsung() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val timeRemaining = bm.computeChargeTimeRemaining()
                            if (timeRemaining != -1L) {
                                "${(timeRemaining / 3600000).toInt()} h ${
                                    (timeRemaining / 60000 % 60).toInt()
                                } m"
                            } else {
                                Log.d("BatteryStatus", "Charge time remaining is not available on this device.")
                                "Calculating"
                            }
                        } else {
                            val chargeCounter = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
                            val currentNow = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                            // A counter of 0 or Integer.MIN_VALUE means the property is
                            // unsupported, so it is rejected. A current reading of either sign is
                            // used, and its magnitude is taken.
                            if (chargeCounter > 0 && currentNow != 0) {
                                // Other devices divide the charge counter in µAh by the absolute
                                // current in µA, which gives hours, and multiply by 60 for
                                // minutes. For example 3,000,000 / 1,500,000 × 60 = 120 minutes,
                                // shown as "2 h 0 m".
                                val chargingTimeMinutes = chargeCounter.toFloat() / kotlin.math.abs(currentNow) * 60f
                                "${(chargingTimeMinutes / 60).toInt()} h ${
                                    (chargingTimeMinutes % 60).toInt()
                                } m"
                            } else {
                                Log.d("BatteryStatus", "Charge counter or current now is not available on this device.")
                                "Calculating"
                            }
                        }
                    } ?: "Calculating"

                    val sp2 = service.sharedPrefs
                    // dynamicChargingEnabled defaults to on, unlike the Bluetooth flag. The
                    // message is sent whether or not a callback view was updated above.
                    if (sp2.getPreferences()
                            .getBoolean("dynamicChargingEnabled", true)
                    ) {
                        DynamicMessageBus.send(ChargingMessage(chargeState.second, calculatedTime))
                        Log.d("CHANNELS", "onReceive: produced charging message")
                    }
                } else if (intent?.action == Intent.ACTION_POWER_DISCONNECTED) {
                    Log.d(
                        service.logTag,
                        "onReceive: powerConnectedReceiver: ACTION_POWER_DISCONNECTED"
                    )
                    // On disconnect the charging icon is hidden with the same cast rule. Nothing
                    // is sent on the bus and no preference is written.
                    val iosCallback = AccService.iosClickCallback

                    if (iosCallback != null) {
                        val mode = iosCallback.mode
                        when (mode) {
                            0 -> {
                                val view = iosCallback.target as DordaRoViewHelper
                                val rootView = view.rootView
                                val chargingIcon = rootView?.findViewById<ImageView>(R.id.charging_icon_ios)

                                chargingIcon?.visibility = View.GONE
                            }

                            else -> {
                                val view = iosCallback.target as DordaRoViewHelper2
                                val rootView = view.rootView
                                val chargingIcon = rootView?.findViewById<ImageView>(R.id.charging_icon_ios)

                                chargingIcon?.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
