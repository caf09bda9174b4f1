/*
 * A home-screen widget provider that refreshes each placed instance through IMeasurementService
 * and, on each broadcast it gets, registers runtime receivers for Wi-Fi, Bluetooth, connectivity
 * and battery changes on the application context once per process. It then acts on the intent. A
 * "widget_added_home_screen" extra shows a toast. A "START_FOREGROUND_SERVICE" extra starts
 * XPanelWidgetService unless it reports running. The WIFI_ACTION, BLUETOOTH_ACTION and
 * CELLULAR_ACTION actions open a system settings screen. onEnabled and onDisabled record through
 * markXpanelWidgetPlaced whether this widget is placed, and a companion flag shared across
 * instances remembers that registration is done.
 */
package com.example.widgetsmodule.widgets.xpanel.small

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast

import app.dordaro.markXpanelWidgetPlaced
import app.dordaro.XpanelWidgetReceiver
import app.network.exchange.IMeasurementService

import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.widgetservice.XPanelWidgetService

/**
 * Implementation of App Widget functionality.
 */
class XpanelsmallWidget4 : AppWidgetProvider() {

    /**
     * Each id is updated on its own, so an exception for one id is only printed and the loop goes
     * on to update the remaining ids.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {

            try {
                IMeasurementService.updateWidget(context, appWidgetManager, appWidgetId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun onReceive(context: Context, intent: Intent?) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled first, so an update broadcast both refreshes widgets and reaches the handling
        // below.
        super.onReceive(context, intent)
        // Receivers go on the application context so they outlive this short broadcast call. The
        // flag is set only after all four registrations return, so a throw leaves it false and the
        // whole block runs again on the next broadcast.
        if (!receiversRegistered) try {
            val receiver = XpanelWidgetReceiver(6)
            val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
            context.applicationContext?.registerReceiver(receiver, filter)

            val receiver1 = XpanelWidgetReceiver(4)
            val filter1 = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            context.applicationContext?.registerReceiver(receiver1, filter1)
            val receiver2 = XpanelWidgetReceiver(5)
            val filter2 = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.applicationContext?.registerReceiver(receiver2, filter2)
            val receiver3 = XpanelWidgetReceiver(3)
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so this receiver gets the current
            // battery state as soon as it is registered.
            val filter3 = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            context.applicationContext?.registerReceiver(receiver3, filter3)
            receiversRegistered = true
        } catch (e: Exception) {
            e.printStackTrace()

        }
        // A null intent skips all custom handling. The checks below are separate ifs, so an intent
        // that matches several of them triggers each matching branch in turn.
        if (intent != null) {
            if (intent.hasExtra("widget_added_home_screen")) {
                Toast.makeText(
                    context,
                    context.getString(R.string.widget_added_to_home_screen),
                    Toast.LENGTH_SHORT
                ).show()
            }

            if (intent.hasExtra("START_FOREGROUND_SERVICE")) {
                Log.i("MY_SERVICE_TAG", "onReceive:START_FOREGROUND_SERVICE FLAG IS RECERIVED ")
                try {
                    // The running state is read from the service class itself. When it is already
                    // true, no second start request is sent.
                    val isRunning = XPanelWidgetService.isRunning
                    if (!isRunning) {
                        context.startForegroundService(Intent(context, XPanelWidgetService::class.java))
                    } else {
                        Log.d("MY_SERVICE_TAG", "Service is already running")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (intent.action == "WIFI_ACTION") {
                val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // receiver context rather than from an activity.
                wifiSettingsIntent.setFlags(FLAG_ACTIVITY_NEW_TASK)
                // resolveActivity returns null when nothing can handle the settings action. In
                // that case a toast is shown instead of calling startActivity, which would
                // otherwise throw ActivityNotFoundException.
                if (wifiSettingsIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(wifiSettingsIntent)
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_application_can_handle_this_request),
                        Toast.LENGTH_SHORT
                    ).show()
                }


            }

            if (intent.action == "BLUETOOTH_ACTION") {
                val bluetoothSettingsIntent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                bluetoothSettingsIntent.setFlags(FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(bluetoothSettingsIntent)
            }

            if (intent.action == "CELLULAR_ACTION") {
                Log.i("Widget_Receive_Tag", "onReceive: My widget receive tag and action is " + intent.action)
                // Only SIM_STATE_READY counts as a usable SIM. Any other state, such as absent or
                // locked, falls through to the Wi-Fi settings screen, guarded by the same resolve
                // check as WIFI_ACTION.
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Check if SIM card exists
                if (manager.simState == TelephonyManager.SIM_STATE_READY) {
                    Log.i("Simcard_Tag", "setCellularClickListener: sim card exists")
                    val dataRoamingIntent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
                    dataRoamingIntent.setFlags(FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(dataRoamingIntent)
                } else {
                    Log.i("Simcard_Tag", "setCellularClickListener: sim card does not exists")
                    val dataRoamingSettingDisableIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    dataRoamingSettingDisableIntent.setFlags(FLAG_ACTIVITY_NEW_TASK)
                    if (dataRoamingSettingDisableIntent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(dataRoamingSettingDisableIntent)
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(R.string.no_application_can_handle_this_request),
                            Toast.LENGTH_SHORT
                        ).show()

                    }

                }
            }
        }
    }

    override fun onEnabled(context: Context) {
        // The system calls onEnabled when the first instance of this provider is placed and
        // onDisabled when the last one is removed, so the flag passed tracks whether any instance
        // exists.
        markXpanelWidgetPlaced(context, this, true)
    }

    override fun onDisabled(context: Context) {
        markXpanelWidgetPlaced(context, this, false)
    }

    companion object {
        @Volatile
        private var receiversRegistered = false
    }
}
