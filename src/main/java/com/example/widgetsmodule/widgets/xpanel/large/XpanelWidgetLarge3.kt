/*
 * Home-screen widget provider that passes each widget id to LargeWidgetThreeUpdater and shares its
 * broadcast handling with the other large providers. The flow through onReceive is fixed:
 * base-class dispatch, a one-time registration of four runtime receivers on the application
 * context, then independent checks for the toast extra, the foreground-service extra and the
 * Wi-Fi, Bluetooth and cellular actions. Placement changes go to markXpanelWidgetPlaced, with true
 * on first placement and false on last removal.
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
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.widgets.widgetservice.XPanelWidgetService
import largewidgetthree.LargeWidgetThreeUpdater

class XpanelWidgetLarge3 : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) = appWidgetIds
        .forEach { appWidgetId ->
            try {
                // Failures are caught per widget id, so the remaining ids still get updated.
                LargeWidgetThreeUpdater.updateWidget(context, appWidgetManager, appWidgetId)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    override fun onEnabled(context: Context) {
        markXpanelWidgetPlaced(context, this, true)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)


        // registerReceiver is called on the application context because a manifest receiver's
        // context rejects it. This runs on the first broadcast this provider receives in a process.
        if (!receiversRegistered) try {
            // Set before any registration, so an exception partway through leaves it true and the
            // remaining receivers are not registered again in this process.
            receiversRegistered = true
            // Each receiver gets the same integer argument as its counterpart in
            // XPanelWidgetService and the other large providers.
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
            // Registering for ACTION_BATTERY_CHANGED at runtime also returns the current sticky
            // battery intent; that return value is not used here.
            context.applicationContext?.registerReceiver(batteryReceiver,batteryFilter)
        } catch (e:Exception) {
            e.printStackTrace()
        }

        if (intent?.hasExtra("widget_added_home_screen") == true) {
            Toast.makeText(context, context.getString(R.string.widget_added_to_home_screen), Toast.LENGTH_SHORT).show()
        }
        // If startForegroundService throws, the exception is printed and onReceive goes on to the
        // action checks.
        if (intent?.hasExtra("START_FOREGROUND_SERVICE") == true) {
            Log.i("MY_SERVICE_TAG", "onReceive:START_FOREGROUND_SERVICE FLAG IS RECERIVED ")
            try {
                if (!XPanelWidgetService.isRunning) {
                    val serviceIntent = Intent(context, XPanelWidgetService::class.java)
                    context.startForegroundService(serviceIntent)
                } else Log.d("MY_SERVICE_TAG", "Service is already running")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        // Each action branch is a separate if. The intent here is a new local Settings intent that
        // hides the parameter for the rest of the block.
        if (intent?.action == "WIFI_ACTION") {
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
            // Only SIM_STATE_READY leads to data roaming settings. With no SIM or any other state
            // the branch falls back to Wi-Fi settings, guarded by resolveActivity.
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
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
        // Called when the last widget of this provider is removed, undoing the true passed in
        // onEnabled.
        markXpanelWidgetPlaced(context, this, false)
    }

    companion object {
        /**
         * The flag is per class and lasts only as long as the process. The system builds a fresh
         * provider instance per broadcast, so an instance field would not remember that
         * registration ran.
         */
        private var receiversRegistered = false
    }
}
