/*
 * Widget provider that passes each widget id to d_2.d on update and reports through
 * markXpanelWidgetPlaced when the first instance of this provider is added or the last one
 * removed. Every broadcast goes first through the framework dispatch in super.onReceive. The first
 * broadcast in the process then registers four XpanelWidgetReceiver instances for Wi-Fi,
 * Bluetooth, connectivity and battery broadcasts. After that, intent extras can show a toast or
 * start XPanelWidgetService, and the custom WIFI_ACTION, BLUETOOTH_ACTION and CELLULAR_ACTION
 * actions open system settings screens. The only state kept between calls is the registration flag
 * in the companion object.
 */
package com.example.widgetsmodule.widgets.xpanel.large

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
class XpanelWidgetLarge4 : AppWidgetProvider() {

    /**
     * Companion state belongs to this class alone, so this flag is separate from the flags of the
     * other widget providers. It returns to false whenever the process starts again.
     */
    companion object {
        // Set once the four receivers are registered in this process.
        private var receiversRegistered = false
    }

    override fun onUpdate(
            context: Context, appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
    ) {
        // Each id has its own try, so an exception for one widget is printed and the loop goes on
        // to the next id. An empty array does nothing.
        for (appWidgetId in appWidgetIds) {
            try {
                d_2.d(context, appWidgetManager, appWidgetId)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The framework calls this when the first instance of this provider is placed; the call passes
     * this provider and true.
     */
    override fun onEnabled(context: Context) {
        markXpanelWidgetPlaced(context, this, true)
    }

    /**
     * The framework calls this when the last instance is removed; it mirrors onEnabled with false.
     */
    override fun onDisabled(context: Context) {
        markXpanelWidgetPlaced(context, this, false)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // This runs first, so update, enabled and disabled broadcasts reach the methods above
        // before any of the handling below.
        super.onReceive(context, intent)

        // The flag is set only after all four registrations return. If one throws, the flag stays
        // false and the next broadcast runs the whole block again, including registrations that
        // had already succeeded.
        if (!receiversRegistered) try {
            // WIFI
            val wifiReceiver = XpanelWidgetReceiver(6)
            val wifiFilter = IntentFilter("android.net.wifi.WIFI_STATE_CHANGED")
            // A receiver's own context cannot register receivers, so the application context is
            // used. The four receivers are registered once per process, and none are
            // unregistered in this class.
            context.applicationContext?.registerReceiver(wifiReceiver, wifiFilter)

            // BLUE TOOTH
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
            receiversRegistered = true

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the presence of the extra is checked, not its value, so any intent that carries it
        // shows the toast, whatever its action.
        if (intent?.hasExtra("widget_added_home_screen") == true) {
            Toast.makeText(context, context.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT)
            .show()
        }

        // The checks below are separate ifs rather than else-ifs, so one intent can both start the
        // service and match an action branch.
        if (intent != null) {
            // Check for the start flag
            if (intent.hasExtra("START_FOREGROUND_SERVICE")) {
                Log.i("MY_SERVICE_TAG", "onReceive:START_FOREGROUND_SERVICE FLAG IS RECERIVED ")
                try {

                    // Check if the service is already running
                    if (!(XPanelWidgetService.isRunning)) {
                        // Service is not running, start the new service
                        val intent = Intent(context, XPanelWidgetService::class.java)
                        // The start is requested only when isRunning reads false. An exception
                        // thrown by the request is printed, and the action branches below still
                        // run.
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
            if (intent.getAction() == "WIFI_ACTION") {
                val intent = Intent("android.settings.WIFI_SETTINGS").apply {
                    // NEW_TASK is required because the activity is started from a receiver's
                    // context, not from an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // resolveActivity returns null when no installed activity handles the settings
                // action. The toast is then shown instead of a launch that would throw
                // ActivityNotFoundException.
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
                context.startActivity(intent)
            }

            // Mobile
            if (intent.getAction() == "CELLULAR_ACTION") {

                Log.i("Widget_Receive_Tag", "onReceive: My widget receive tag and action is " + intent.getAction())
                // The cast is to a non-nullable type, so a null system service would throw here.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                // Get the SIM state
                val simState = telephonyManager.getSimState()

                // Check the SIM state
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    // SIM card exists
                    Log.i("Simcard_Tag", "setCellularClickListener: sim card exists")
                    // Only SIM_STATE_READY leads to the data roaming settings. A SIM that is
                    // absent, locked, unknown or in any other state goes to the Wi-Fi settings
                    // branch below.
                    val intent = Intent("android.settings.DATA_ROAMING_SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } else {
                    // SIM card does not exist
                    Log.i("Simcard_Tag", "setCellularClickListener: sim card does not exists")
                    // The fallback for a SIM that is not ready uses the same resolve check and
                    // toast as the WIFI_ACTION branch.
                    val intent = Intent("android.settings.WIFI_SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
