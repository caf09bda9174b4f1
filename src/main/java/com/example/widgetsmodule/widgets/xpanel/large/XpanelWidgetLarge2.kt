/*
 * Home-screen widget provider whose updates go to LargeWidgetTwoUpdater one id at a time, with the
 * same broadcast handling as the other large providers. onReceive runs the base dispatch and
 * registers four runtime receivers the first time a broadcast arrives in the process. It then acts
 * on each matching extra or action in turn: a toast, starting XPanelWidgetService when its
 * isRunning flag is false, or launching Wi-Fi, Bluetooth or cellular settings.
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
import android.widget.Toast
import app.dordaro.markXpanelWidgetPlaced
import app.dordaro.XpanelWidgetReceiver
import largewidgettwo.LargeWidgetTwoUpdater
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.widgetservice.XPanelWidgetService

class XpanelWidgetLarge2 : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) = appWidgetIds
        .forEach { appWidgetId ->
            try {
                LargeWidgetTwoUpdater.updateWidget(context,appWidgetManager, appWidgetId)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    override fun onEnabled(context: Context) {
        markXpanelWidgetPlaced(context, this, true)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)


        // The application context is used because a manifest receiver's context rejects
        // registerReceiver. This runs once per process, on the first broadcast this provider receives.
        if (!receiversRegistered) try {
            // These use the same receivers, filters and integer arguments as
            // XPanelWidgetService.registerReceivers, but they are tracked only by this class's
            // flag, not by the service's list.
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
            // Reached only when no registration threw. Otherwise the flag stays false and
            // registration is attempted again on the next broadcast.
            receiversRegistered = true
        } catch (e:Exception) {
            e.printStackTrace()
        }


        if (intent?.hasExtra("widget_added_home_screen") == true) {
            Toast.makeText(context, context.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }
        // Starting a service that is already running does not create a second instance. It only
        // delivers another onStartCommand, which re-registers the service's receivers.
        if (intent?.hasExtra("START_FOREGROUND_SERVICE") == true) {
            if (!XPanelWidgetService.isRunning) {
                val serviceIntent = Intent(context, XPanelWidgetService::class.java)
                context.startForegroundService(serviceIntent)
            } else Log.d("MY_SERVICE_TAG", "Service is already running")
        }
        if (intent?.action == "WIFI_ACTION") {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // resolveActivity returns null when no app handles the Wi-Fi settings action, and then
            // the toast is shown instead of launching.
            if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
            else Toast.makeText(context, context.getString(R.string.no_application_can_handle_this_request), Toast.LENGTH_SHORT).show()
        }
        // The apply block builds the intent and starts it in one expression. The if has no braces,
        // so the whole apply is the branch body.
        if (intent?.action == "BLUETOOTH_ACTION") Intent(Settings.ACTION_BLUETOOTH_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
        if (intent?.action == "CELLULAR_ACTION") {
            Log.i("Widget_Receive_Tag", "onReceive: My widget receive tag and action is ${intent.action}")
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // SIM_STATE_READY is the only state that opens data roaming settings; every other
            // state, including no SIM, opens Wi-Fi settings.
            if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                Log.i("Simcard_Tag", "setCellularClickListener: sim card exists")
                val intent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }else {
                Log.i("Simcard_Tag", "setCellularClickListener: sim card does not exists")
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
         * Kept in the companion so it outlives each provider instance, which the system creates
         * anew for every broadcast. It resets when the process ends.
         */
        private var receiversRegistered = false
    }
}
