/*
 * Refreshes a widget's RemoteViews with the current device state. It sets On/Off labels for Wi-Fi,
 * Bluetooth and mobile data first, then battery and storage bars with percentage text and a
 * whole-gigabyte used/total line. Last come the weekday, day, month-year and AM/PM text. Values
 * are read fresh on every update() call, and the caller must push the same RemoteViews to
 * AppWidgetManager afterwards for any of them to show.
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

class Widget4Updater(private val context: Context, private val views: RemoteViews){
    fun update() {

        //--------------------
        // CHANGE TEXTS OF QUICK SETTINGS STATES
        //--------------------
        // checking the new status of Wifi
        val wifi: WifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Checks only that Wi-Fi is switched on, not that it is connected.
        val wifiChecked = wifi.isWifiEnabled

        // checking the new status of the Bluetooth
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // getDefaultAdapter may return null when the device has no Bluetooth; the && stops there
        // and the label becomes "Off".
        val bluetoothChecked = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled

        // checking the new status of the Cellular
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Mobile data reads "On" only in the DATA_CONNECTED state.
        val cellularChecked = manager.dataState == TelephonyManager.DATA_CONNECTED
        Log.d("CELL_STATE_TAG", cellularChecked.toString())
        if (wifiChecked) {
            views.setTextViewText(R.id.wifi_state_enabled_large4, "On")
        } else {
            views.setTextViewText(R.id.wifi_state_enabled_large4, "Off")
        }
        if (bluetoothChecked) {
            views.setTextViewText(R.id.bluetooth_state_enabled_large4, "On")
        } else {
            Log.d("BLUETOOTH_TAG", "disabled")
            views.setTextViewText(R.id.bluetooth_state_enabled_large4, "Off")
        }

        if (cellularChecked) {
            views.setTextViewText(R.id.cellular_state_enabled_large4, "On")
        } else {
            views.setTextViewText(R.id.cellular_state_enabled_large4, "Off")
        }

        //--------------------
        // CURRENT BATTERY
        //--------------------
        var currentBatteryPercentage: Int
        val batteryService = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        Log.d("BATTERY_TAG", batteryService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString())
        currentBatteryPercentage = batteryService.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        Log.i("BATTERY_TAG", "updateAppWidget: Current Battery is $currentBatteryPercentage")

        // Max 100 with a non-indeterminate bar, so the capacity value is the fill; 42 fills 42 of
        // 100 and the label shows "42%".
        views.setProgressBar(R.id.battery_progress_bar, 100, currentBatteryPercentage, false)
        views.setTextViewText(R.id.battery_percentage, "$currentBatteryPercentage%")

        //--------------------
        // CURRENT STORAGE
        //--------------------

        val currentUsedStoragePercentage = AdConsentHelper.getStorageUsagePercent()
        // The storage percentage uses the same 0–100 scale.
        views.setProgressBar(R.id.storage_progress_bar, 100, currentUsedStoragePercentage, false)
        views.setTextViewText(R.id.storage_percentage, "$currentUsedStoragePercentage%")

        val (usedBytes, totalBytes) = AdConsentHelper.getStorageUsage()
        val gbConst = 1024L * 1024L * 1024L
        // Truncating division by 1,073,741,824: 3,000,000,000 bytes is about 2.79 GiB and shows as
        // 2, and less than one gibibyte shows as 0.
        val usedGB = usedBytes / gbConst
        val totalGB = totalBytes / gbConst
        val storageText = "$usedGB GB / $totalGB GB"
        views.setTextViewText(R.id.storage_text, storageText)

        //--------------------
        // DATE AND TIME
        //--------------------
        val calendar: Calendar = Calendar.getInstance()
        // A single Calendar instant feeds every pattern, so the AM/PM marker and the date always
        // describe the same moment; Locale.ENGLISH fixes English names regardless of device
        // language.
        val currentTime: String = SimpleDateFormat("a", Locale.ENGLISH).format(calendar.time)
        val monthYear: String = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.time)
        Log.i("Time_TAG", "updateDateTime: Current time is $calendar")

        val date: String = SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)
        val day: String = SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time)
        Log.d("LARGE_WIDGET_3_TAG", "date: $date  month year: $monthYear")
        // The weekday appears as a three-letter English abbreviation such as "Tue".
        views.setTextViewText(R.id.day, day)
        views.setTextViewText(R.id.date, date)
        views.setTextViewText(R.id.month_year, monthYear)
        views.setTextViewText(R.id.meridian, currentTime)
    }
}
