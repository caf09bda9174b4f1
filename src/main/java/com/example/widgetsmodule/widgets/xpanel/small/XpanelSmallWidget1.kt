/*
 * Widget provider whose onUpdate passes each widget id to IMeasurementService.updateAppWidget and
 * whose onEnabled and onDisabled report placement through markXpanelWidgetPlaced. onReceive takes
 * a nullable context. After the framework dispatch in super.onReceive, the first broadcast that
 * has a context registers four XpanelWidgetReceiver instances and sets a class-level flag, so
 * later broadcasts skip that step. The intent is then checked for a toast extra and for a
 * START_FOREGROUND_SERVICE extra, which starts XPanelWidgetService when its isRunning flag is
 * false. Two actions are handled, WIFI_ACTION and CELLULAR_ACTION, and each opens a system
 * settings screen.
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
import app.network.exchange.IMeasurementService
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.widgetservice.XPanelWidgetService

/**
 * Implementation of App Widget functionality.
 */
class XpanelSmallWidget1 : AppWidgetProvider() {

    /**
     * The companion is private, so only this class sees the flag, and it is kept apart from the
     * flags of the other providers. It lasts for the life of the process.
     */
    private companion object {
        var receiversRegistered = false
    }

    override fun onUpdate(
            context: Context, appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
    ) {
        // One try wraps the whole loop, so an exception for one id also stops the updates for
        // every id after it in the array.
        try {
            for (appWidgetId in appWidgetIds) {
                IMeasurementService.updateAppWidget(context, appWidgetManager, appWidgetId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEnabled(context: Context) {
        // The framework calls this for the first placed instance of this provider; the call passes
        // true.
        markXpanelWidgetPlaced(context, this, true)
    }

    override fun onDisabled(context: Context) {
        // The framework calls this when the last instance is removed; it passes false as the
        // counterpart of onEnabled.
        markXpanelWidgetPlaced(context, this, false)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // This runs before anything else, so the framework's update, enabled and disabled dispatch
        // to the methods above happens first.
        super.onReceive(context, intent)

        if (context != null && !receiversRegistered) {
            // Registered on the application context because a receiver's own context cannot
            // register receivers. The four registrations are made once per process.
            // They share one try, so a failure skips the rest.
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
                // Set last, so if any registration throws, the flag stays false and the next
                // broadcast repeats all four, including those already registered.
                receiversRegistered = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only the presence of this extra is tested, so the toast is shown for any intent that
        // carries it, whatever its action.
        if (intent?.hasExtra("widget_added_home_screen") == true) {
            Toast.makeText(context, context?.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT)
            .show()
        }

        // The service start and the action checks need both a context and an intent. They are
        // separate ifs, so one intent can reach the service branch and an action branch.
        if (context != null && intent != null) {
            // Check for the start flag
            if (intent.hasExtra("START_FOREGROUND_SERVICE")) {
                try {

                    // Check if the service is already running
                    if (!(XPanelWidgetService.isRunning)) {
                        // Service is not running, start the new service
                        val intent = Intent(context, XPanelWidgetService::class.java)
                        // The start is requested only when isRunning reads false. The catch prints
                        // any exception from the request, and the action checks still run
                        // afterwards.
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
                    // NEW_TASK is required because the activity is launched from a receiver's
                    // context rather than from an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // resolveActivity returns null when nothing handles the settings action. The toast
                // then replaces a launch that would throw ActivityNotFoundException.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
                }
            }

            // Mobile
            if (intent.action == "CELLULAR_ACTION") {

                // The cast is non-nullable, so a null service would throw. Only SIM_STATE_READY
                // opens the data roaming settings; absent, locked, unknown and every other state
                // go to the Wi-Fi settings.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                // Get the SIM state
                val simState = telephonyManager.simState

                // Check the SIM state
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    // SIM card exists
                    val intent = Intent("android.settings.DATA_ROAMING_SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // The roaming screen is launched only after the same resolve check, with the
                    // toast as the fallback.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // SIM card does not exist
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
