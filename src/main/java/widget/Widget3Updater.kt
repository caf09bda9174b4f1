/*
 * Fills a widget's RemoteViews with a device snapshot in this order: date, month-year and AM/PM
 * text, then On/Off labels for Wi-Fi, Bluetooth and mobile data. After those come a battery bar
 * with percentage and storage as a bar, a percentage and a whole-gigabyte used/total text.
 * Widget3UpdateJob runs update() on the main thread and only afterwards sends the views to
 * AppWidgetManager, so every value set here appears together in one refresh.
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

class Widget3Updater(private val context: Context, private val views: RemoteViews) {
    fun update() {

        //--------------------
        // DATE AND TIME
        //--------------------
        val calendar: Calendar = Calendar.getInstance()
        // Everything below is formatted from this single Calendar reading, so date, month and
        // AM/PM cannot straddle midnight or noon between calls.
        val currentTime: String = SimpleDateFormat("a", Locale.ENGLISH).format(calendar.time)
        Log.i("Time_TAG", "updateDateTime: Current time is $calendar")

        val date: String = SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)
        val day: String = SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time)
        val monthYear: String = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.time)
        Log.d("LARGE_WIDGET_3_TAG", "date: $date  month year: $monthYear")
        views.setTextViewText(R.id.date, date)
        views.setTextViewText(R.id.month_year, monthYear)
        views.setTextViewText(R.id.meridian, currentTime)


        //--------------------
        // CHANGE TEXTS OF QUICK SETTINGS STATES
        //--------------------
        // checking the new status of Wifi
        val wifi: WifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // True whenever the Wi-Fi radio is on, even with no network connected.
        val wifiChecked: Boolean = wifi.isWifiEnabled

        // checking the new status of the Bluetooth
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // The null check runs first, so a device with no Bluetooth adapter is labelled "Off" and
        // the !! never meets null.
        val bluetoothChecked: Boolean = mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled()

        // checking the new status of the Cellular
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only DATA_CONNECTED yields "On"; disconnected, connecting and suspended states all yield
        // "Off".
        val cellularChecked = manager.dataState == TelephonyManager.DATA_CONNECTED
        Log.d("CELL_STATE_TAG", cellularChecked.toString())
        if (wifiChecked) {
            views.setTextViewText(R.id.wifi_state_enabled_large2, "On")
        } else {
            views.setTextViewText(R.id.wifi_state_enabled_large2, "Off")
        }
        if (bluetoothChecked) {
            views.setTextViewText(R.id.bluetooth_state_enabled_large2, "On")
        } else {
            Log.d("BLUETOOTH_TAG", "disabled")
            views.setTextViewText(R.id.bluetooth_state_enabled_large2, "Off")
        }
        if (cellularChecked) {
            views.setTextViewText(R.id.cellular_state_enabled_large2, "On")
        } else {
            views.setTextViewText(R.id.cellular_state_enabled_large2, "Off")
        }

        //--------------------
        // CURRENT BATTERY
        //--------------------
        var currentBatteryPercentage: Int
        val batteryService = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        Log.d("BATTERY_TAG", batteryService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString())
        currentBatteryPercentage = batteryService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        Log.i("BATTERY_TAG", "updateAppWidget: Current Battery is $currentBatteryPercentage")

        // Progress is drawn out of 100; a capacity of 83 fills 83 of 100 and reads "83%".
        views.setProgressBar(R.id.battery_progress_bar, 100, currentBatteryPercentage, false)
        views.setTextViewText(R.id.battery_percentage, "$currentBatteryPercentage%")
        //--------------------
        // CURRENT STORAGE
        //--------------------
        val currentUsedStoragePercentage = AdConsentHelper.getStorageUsagePercent()
        // The percentage and the byte counts come from two separate AdConsentHelper calls.
        views.setProgressBar(R.id.storage_progress_bar, 100, currentUsedStoragePercentage, false)
        views.setTextViewText(R.id.storage_percentage, "$currentUsedStoragePercentage%")
        val (usedBytes, totalBytes) = AdConsentHelper.getStorageUsage()
        val gbConst = 1024L * 1024L * 1024L
        // Whole gibibytes by truncating division: 2,000,000,000 bytes is about 1.86 GiB and shows
        // as 1.
        val usedGB = usedBytes / gbConst
        val totalGB = totalBytes / gbConst
        // Rendered as "used GB / total GB", for example "1 GB / 59 GB" when total is
        // 64,000,000,000 bytes.
        val storageText = "$usedGB GB / $totalGB GB"
        views.setTextViewText(R.id.storage_text, storageText)
    }
}
