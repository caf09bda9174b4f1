/*
 * Handles a home-screen widget's broadcasts. onReceive lets the base class dispatch standard
 * widget broadcasts, registers four runtime receivers once per process, then reacts to each
 * matching extra or custom action on its own: a toast, starting XPanelWidgetService when its
 * isRunning flag is false, or opening Wi-Fi, Bluetooth or cellular settings. onEnabled and
 * onDisabled report placement through markXpanelWidgetPlaced.
 */
package com.example.widgetsmodule.widgets.xpanel.large

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.RemoteViews
import android.widget.Toast
import app.dordaro.markXpanelWidgetPlaced
import app.dordaro.XpanelWidgetReceiver
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.widgetservice.XPanelWidgetService
import firebase.installation.AdConsentHelper

/**
 * Widget provider. Updates are delegated per widget id to AdConsentHelper.updateXpanelLargeWidget1.
 */
class XpanelWidgetLarge1 : AppWidgetProvider() {

    /**
     * The try wraps the whole loop, so an exception for one id also skips the ids after it. The
     * other large providers catch per id instead.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) = try {
        appWidgetIds.forEach { appWidgetId ->
            AdConsentHelper.updateXpanelLargeWidget1(context, appWidgetManager, appWidgetId)
        }
    } catch (e:Exception) {

        e.printStackTrace()
    }

    override fun onEnabled(context: Context) {
        // Called when the first instance of this provider is placed; onDisabled mirrors it with
        // false when the last one is removed.
        markXpanelWidgetPlaced(context, this, true)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        val views = RemoteViews(context.packageName, R.layout.xpanel_widget_large1)


        // A manifest receiver's own context rejects registerReceiver, so the application context
        // is used. This block runs once per process, on the first broadcast this provider receives.
        if (!receiversRegistered) try {
            // These four receivers are not added to XPanelWidgetService's list, so its
            // unregisterReceivers never removes them. The filters and integer arguments match the
            // service's.
            val wifiReceiver = XpanelWidgetReceiver(6)
            val wifiFilter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
            context.applicationContext?.registerReceiver(wifiReceiver, wifiFilter)

            val bluetoothReceiver = XpanelWidgetReceiver(4)
            val bluetoothFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            context.applicationContext?.registerReceiver(bluetoothReceiver, bluetoothFilter)

            val bluetoothReceiver2 = XpanelWidgetReceiver(5)
            val bluetoothFilter2 = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.applicationContext?.registerReceiver(bluetoothReceiver2, bluetoothFilter2)

            val batteryReceiver = XpanelWidgetReceiver(3)
            val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            context.applicationContext?.registerReceiver(batteryReceiver,batteryFilter)
            // Set only after all four registrations return, so an exception leaves it false and
            // the whole block runs again on the next broadcast.
            receiversRegistered = true
        } catch (e:Exception) {
            e.printStackTrace()
        }



        // Only the presence of the extra is checked, not its value. These checks are separate ifs,
        // so one intent can trigger several branches.
        if (intent?.hasExtra("widget_added_home_screen") == true) {
            Toast.makeText(context, context.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }
        if (intent?.hasExtra("START_FOREGROUND_SERVICE") == true) {

            Log.i("MY_SERVICE_TAG", "onReceive:START_FOREGROUND_SERVICE FLAG IS RECERIVED ")
            try {
                // The service sets this flag in its own onCreate, so it stays false from this call
                // until the service has actually been created.
                if (!XPanelWidgetService.isRunning) {
                    val serviceIntent = Intent(context, XPanelWidgetService::class.java)
                    context.startForegroundService(serviceIntent)
                } else Log.d("MY_SERVICE_TAG", "Service is already running")
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
        if (intent?.action == "WIFI_ACTION") {
            // This local shadows the incoming intent inside the block. NEW_TASK is needed because
            // startActivity is called from a non-activity context.
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
            else Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
        }
        if (intent?.action == "BLUETOOTH_ACTION") Intent(Settings.ACTION_BLUETOOTH_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
        if (intent?.action == "CELLULAR_ACTION") {
            Log.i("Widget_Receive_Tag", "onReceive: My widget receive tag and action is ${intent.action}")
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Only a ready SIM opens data roaming settings. Absent, locked or any other SIM state
            // falls back to Wi-Fi settings.
            if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                Log.i("Simcard_Tag_large1", "setCellularClickListener: sim card exists")
                val intent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }else {
                Log.i("Simcard_Tag_large1", "setCellularClickListener: sim card does not exists")
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
                else Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDisabled(context: Context) {
        markXpanelWidgetPlaced(context, this, false)
    }

    companion object {
        /**
         * There is one flag per provider class, reset when the process dies, so each of the three
         * large providers registers its own set of four receivers.
         */
        private var receiversRegistered = false
    }
}
