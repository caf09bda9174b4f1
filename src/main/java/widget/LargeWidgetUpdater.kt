/*
 * Writes a snapshot of device state into a large widget's RemoteViews. First come the date,
 * weekday, month-year and AM/PM text, then On/Off labels for Wi-Fi, Bluetooth and mobile data.
 * After those it sets a battery bar with percentage and a storage bar with percentage plus a
 * used/total text in whole gigabytes. Each call reads fresh values, and the changes take effect
 * only once the caller pushes the views with AppWidgetManager, as LargeWidgetUpdateJob does after
 * update() returns.
 */
package widget

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import firebase.installation.AdConsentHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LargeWidgetUpdater(private val context: Context, private val views: RemoteViews) {
    fun update() {
        // --------------------
        // DATE AND TIME
        // --------------------
        val calendar: Calendar = Calendar.getInstance()
        // Pattern "a" gives just the AM or PM marker; Locale.ENGLISH keeps it and the names below
        // in English on any device language.
        val currentTime: String = SimpleDateFormat("a", Locale.ENGLISH).format(calendar.getTime())
        Log.i("Time_TAG", "updateDateTime: Current time is $calendar")

        val date = SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)
        val day = SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time)
        val monthYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.time)
        views.setTextViewText(R.id.date, date)
        // The weekday is a three-letter English abbreviation, such as "Mon".
        views.setTextViewText(R.id.day, day)
        views.setTextViewText(R.id.month_year, monthYear)
        views.setTextViewText(R.id.meridian, currentTime)
        //--------------------
        // CHANGE TEXTS OF QUICK SETTINGS STATES
        //--------------------
        // checking the new status of Wifi
        val wifi: WifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiChecked: Boolean = wifi.isWifiEnabled

        // checking the new status of the Bluetooth
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A null adapter means no Bluetooth hardware; the short-circuit makes that case read "Off"
        // without calling isEnabled.
        val bluetoothChecked = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled

        // checking the new status of the Cellular
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Any data state other than DATA_CONNECTED, including connecting, is labelled "Off".
        val cellularChecked = manager.dataState == TelephonyManager.DATA_CONNECTED
        Log.d("CELL_STATE_TAG", cellularChecked.toString())
        if (wifiChecked) {
            views.setTextViewText(R.id.wifi_state_large_enabled, "On")
        } else {
            views.setTextViewText(R.id.wifi_state_large_enabled, "Off")
        }
        if (bluetoothChecked) {
            views.setTextViewText(R.id.bluetooth_state_enabled_large1, "On")
        } else {
            Log.d("BLUETOOTH_TAG", "disabled")
            views.setTextViewText(R.id.bluetooth_state_enabled_large1, "Off")
        }
        if (cellularChecked) {
            views.setTextViewText(R.id.cellular_state_enabled_large, "On")
        } else {
            views.setTextViewText(R.id.cellular_state_enabled_large, "Off")
        }

        //--------------------
        // CURRENT BATTERY
        //--------------------
        var currentBatteryPercentage: Int
        val batteryService = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        Log.d("BATTERY_TAG", batteryService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString())
        currentBatteryPercentage = batteryService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        Log.i("BATTERY_TAG", "updateAppWidget: Current Battery is $currentBatteryPercentage")

        // Bar max is 100, so the capacity reading is used directly as the fill amount.
        views.setProgressBar(R.id.battery_progress_bar, 100, currentBatteryPercentage, false)
        views.setTextViewText(R.id.battery_percentage, "$currentBatteryPercentage%")
        //--------------------
        // CURRENT STORAGE
        //--------------------

        val (usedBytes, totalBytes) = AdConsentHelper.getStorageUsage()
        // The percentage comes from a separate call from the byte counts above, and it alone
        // drives both the bar and the "%" text.
        val currentUsedStoragePercentage = AdConsentHelper.getStorageUsagePercent()
        Log.i("STORAGE_TAG", "updateAppWidget: Current Storage is $currentUsedStoragePercentage")

        views.setProgressBar(R.id.storage_progress_bar_1, 100, currentUsedStoragePercentage, false)
        val gbConst = 1024L * 1024L * 1024L
        // Integer division by 1024³ (1,073,741,824) truncates: 5,500,000,000 used bytes gives 5,
        // and anything under one gibibyte shows as 0.
        val usedGB = usedBytes / gbConst
        val totalGB = totalBytes / gbConst
        // With 5,500,000,000 used and 128,000,000,000 total bytes this reads "5 GB / 119 GB".
        val storageText = "$usedGB GB / $totalGB GB"


        views.setTextViewText(R.id.storage_percentage_1, "$currentUsedStoragePercentage%")
        views.setTextViewText(R.id.storage_used, storageText)
    }
}
