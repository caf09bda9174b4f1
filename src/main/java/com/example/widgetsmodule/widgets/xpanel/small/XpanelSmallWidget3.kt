/*
 * Widget provider whose onUpdate passes each widget id to d_2.e and whose onEnabled and onDisabled
 * report placement through markXpanelWidgetPlaced. onReceive logs every broadcast and first lets
 * super.onReceive dispatch the framework's widget actions. With a non-null context, the first
 * broadcast in the process registers four XpanelWidgetReceiver instances, guarded by a class-level
 * flag. The intent is then checked for a toast extra, for a START_FOREGROUND_SERVICE extra that
 * starts XPanelWidgetService unless its isRunning flag is set, and for WIFI_ACTION,
 * BLUETOOTH_ACTION and CELLULAR_ACTION, which open system settings screens.
 */
package com.example.widgetsmodule.widgets.xpanel.small

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast
import app.dordaro.markXpanelWidgetPlaced
import app.dordaro.XpanelWidgetReceiver
import com.bumptech.glide.d_2
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.widgetservice.XPanelWidgetService

/**
 * Implementation of App Widget functionality.
 */
class XpanelSmallWidget3 : AppWidgetProvider() {

    /**
     * Each provider class has its own companion, so this flag does not affect the other widgets.
     * It resets when the process restarts.
     */
    companion object {
        private var receiversRegistered = false
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id has its own try, so an exception for one widget is printed and the remaining ids
        // are still passed on. An empty array does nothing.
        for (appWidgetId in appWidgetIds) {
            try {
                d_2.e(context, appWidgetManager, appWidgetId)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onEnabled(context: Context) {
        // The framework calls this for the first placed instance of this provider; the call passes
        // true.
        markXpanelWidgetPlaced(context, this, true)
    }

    override fun onDisabled(context: Context) {
        // The framework calls this when the last instance is removed; the call passes false.
        markXpanelWidgetPlaced(context, this, false)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // This runs first, so the framework's update, enabled and disabled dispatch happens before
        // the registration and the checks below.
        super.onReceive(context, intent)
        // Logged for every broadcast, before any null check.
        Log.d("SERVICE_TAG", "ON RECEIVE")
        if (context != null && !receiversRegistered) {
            // The application context is used because a receiver's own context cannot register
            // receivers. The four receivers are added once per process. One try covers them
            // all, so a failure skips the later registrations.
            try {
                // WIFI
                val wifiReceiver = XpanelWidgetReceiver(6)
                val wifiFilter = IntentFilter("android.net.wifi.WIFI_STATE_CHANGED")
                context.applicationContext?.registerReceiver(wifiReceiver, wifiFilter)

                // BLUETOOTH
                val btReceiver = XpanelWidgetReceiver(4)
                val btFilter = IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
                context.applicationContext?.registerReceiver(btReceiver, btFilter)

                // CELLULAR_DATA
                val ccReceiver = XpanelWidgetReceiver(5)
                val ccFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                context.applicationContext?.registerReceiver(ccReceiver, ccFilter)

                // BATTERY STATE
                val bsReceiver = XpanelWidgetReceiver(3)
                val bsFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                context.applicationContext?.registerReceiver(bsReceiver, bsFilter)
                // Set last. If any registration throws, the flag stays false and the next
                // broadcast repeats all four, including those that already succeeded.
                receiversRegistered = true

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only the presence of this extra is tested, so any intent that carries it shows the
        // toast, whatever its action.
        if (intent?.hasExtra("widget_added_home_screen") == true) {
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT)
            .show()
        }

        // Both values must be non-null for the blocks inside. They are separate ifs, so one intent
        // can start the service and also match an action branch.
        if (context != null && intent != null) {
            // Check for the start flag
            if (intent.hasExtra("START_FOREGROUND_SERVICE")) {
                Log.i("MY_SERVICE_TAG", "onReceive:START_FOREGROUND_SERVICE FLAG IS RECERIVED ")
                try {

                    // Check if the service is already running
                    if (!(XPanelWidgetService.isRunning)) {
                        // Service is not running, start the new service
                        val intent = Intent(context, XPanelWidgetService::class.java)
                        // The start is requested only when isRunning reads false. Any exception
                        // from the request is printed, and the action branches still run.
                        context.startForegroundService(intent)
                    } else {
                        // Service is already running
                        Log.d("MY_SERVICE_TAG", "Service is already running")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Wi-Fi
            if (intent.action == "WIFI_ACTION") {
                val intent = Intent("android.settings.WIFI_SETTINGS").apply {
                    // NEW_TASK is required because the activity is started from a receiver's
                    // context rather than from an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // resolveActivity returns null when nothing handles the settings action. The toast
                // then stands in for a launch that would throw ActivityNotFoundException.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
                }
            }


            // Bluetooth
            if (intent.action == "BLUETOOTH_ACTION") {
                val intent = Intent("android.settings.BLUETOOTH_SETTINGS").apply {
                    // The Bluetooth settings screen is opened with the same NEW_TASK flag as the
                    // other launches.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }

            // Mobile
            if (intent.action == "CELLULAR_ACTION") {
                // The cast is non-nullable, so a null service would throw here. Only
                // SIM_STATE_READY opens the data roaming settings; absent, locked, unknown and
                // every other state go to the Wi-Fi settings.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                // Get the SIM state
                val simState = telephonyManager.simState

                // Check the SIM state
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    // SIM card exists
                    Log.i("Simcard_Tag", "setCellularClickListener: sim card exists")
                    val intent = Intent("android.settings.DATA_ROAMING_SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } else {
                    // SIM card does not exist
                    Log.i("Simcard_Tag", "setCellularClickListener: sim card does not exists")
                    val intent = Intent("android.settings.WIFI_SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // This fallback for a SIM that is not ready repeats the WIFI_ACTION launch,
                    // including its resolve check and toast.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request),
                        Toast.LENGTH_SHORT)
                        .show()
                    }
                }
            }
        }
    }
}
