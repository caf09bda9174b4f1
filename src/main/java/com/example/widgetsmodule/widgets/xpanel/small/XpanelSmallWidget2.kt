/*
 * Widget provider whose onUpdate passes each widget id to XpanelWidgetUpdater.updateAppWidget and
 * whose onEnabled and onDisabled report placement through markXpanelWidgetPlaced. Every broadcast
 * reaches onReceive, which logs it and first lets super.onReceive dispatch the framework's widget
 * actions. With a non-null context, the first broadcast in the process registers four
 * XpanelWidgetReceiver instances, guarded by a class-level flag. The intent is then checked for a
 * toast extra, for a START_FOREGROUND_SERVICE extra that starts XPanelWidgetService unless its
 * isRunning flag is set, and for WIFI_ACTION, BLUETOOTH_ACTION and CELLULAR_ACTION. Each of those
 * actions opens a system settings screen behind a resolve check.
 */
package com.example.widgetsmodule.widgets.xpanel.small

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.dordaro.markXpanelWidgetPlaced
import app.dordaro.XpanelWidgetReceiver
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.widgetservice.XPanelWidgetService
import widgetviews.XpanelWidgetUpdater

/**
 * Implementation of App Widget functionality.
 */

class XpanelSmallWidget2 : AppWidgetProvider() {

    /**
     * This companion holds state for this class only, separate from the flags of the other
     * providers, and it lasts until the process ends.
     */
    companion object {
        private var receiversRegistered = false
    }

    /**
     * RequiresApi only informs lint and adds no check at runtime. The framework still calls this
     * method on any release the app is installed on.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Each id has its own try, so a failing widget is printed and skipped while the rest
            // are still updated. An empty array does nothing.
            try {
                XpanelWidgetUpdater.updateAppWidget(context, appWidgetManager, appWidgetId)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onEnabled(context: Context) {
        // The framework calls this when the first instance of this provider is placed; the call
        // passes true.
        markXpanelWidgetPlaced(context, this, true)
    }

    override fun onDisabled(context: Context) {
        // The framework calls this after the last instance is removed; the call passes false.
        markXpanelWidgetPlaced(context, this, false)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // This runs first, so the update, enabled and disabled dispatch happens before the
        // registration and the checks below.
        super.onReceive(context, intent)
        // Logged for every broadcast, before any null checks or filtering.
        Log.d("SERVICE_TAG", "ON RECEIVE")
        if (context != null && !receiversRegistered) {
            // The application context is used because a receiver's own context cannot register
            // receivers. The four registrations are made once per process. One try covers all four, so a
            // failure skips the later ones.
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
                // Set only after all four registrations return. If one throws, the flag stays
                // false and the next broadcast runs all four again, including those already
                // registered.
                receiversRegistered = true

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only the presence of the key is tested, so any intent that carries this extra shows the
        // toast, whatever its action.
        if (intent?.hasExtra("widget_added_home_screen") == true) {
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT)
            .show()
        }

        // The checks inside are separate ifs, so one intent can start the service and also match
        // an action branch.
        if (context != null && intent != null) {
            // Check for the start flag
            if (intent.hasExtra("START_FOREGROUND_SERVICE")) {
                Log.i("MY_SERVICE_TAG", "onReceive:START_FOREGROUND_SERVICE FLAG IS RECERIVED ")
                try {

                    // Check if the service is already running
                    if (!(XPanelWidgetService.isRunning)) {
                        // Service is not running, start the new service
                        val intent = Intent(context, XPanelWidgetService::class.java)
                        // The start is requested only while isRunning reads false. An exception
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
                    // NEW_TASK is required because the start comes from a receiver's context, not
                    // from an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // resolveActivity returns null when no activity handles the action. The toast is
                // then shown instead of a launch that would throw ActivityNotFoundException.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
                }
            }


            // Bluetooth
            if (intent.action == "BLUETOOTH_ACTION") {
                val intent = Intent("android.settings.BLUETOOTH_SETTINGS").apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // The Bluetooth settings screen uses the same resolve check and toast as the Wi-Fi
                // branch.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
                }
            }

            // Mobile
            if (intent.action == "CELLULAR_ACTION") {
                // The cast is non-nullable, so a null service would throw here. Only
                // SIM_STATE_READY opens the data roaming settings, after a resolve check; absent,
                // locked, unknown and every other state go to the Wi-Fi settings.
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
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // SIM card does not exist
                    Log.i("Simcard_Tag", "setCellularClickListener: sim card does not exists")
                    val intent = Intent("android.settings.WIFI_SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // This fallback for a SIM that is not ready launches the same screen as
                    // WIFI_ACTION, with the same toast when nothing resolves.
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
