/*
 * Reads the current device state and writes it into a widget's RemoteViews. Wi-Fi, Bluetooth and
 * mobile-data status are shown as icon images, battery and storage as 0–100 progress bars with
 * percentage text, and the date and AM/PM marker as text. update() only records these view actions
 * on the RemoteViews. Nothing reaches the screen until the caller passes the same RemoteViews to
 * AppWidgetManager.updateAppWidget, as IconWidgetUpdateJob does.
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

class IconWidgetUpdater(private val context: Context, private val views: RemoteViews) {
    fun update() {
        //--------------------
        // CHANGE IMAGES OF QUICK SETTINGS ICONS
        //--------------------
        // checking the new status of Wifi
        val wifi: WifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // isWifiEnabled reports whether the Wi-Fi radio is switched on, not whether a network is
        // connected.
        val wifiChecked = wifi.isWifiEnabled

        // checking the new status of the Bluetooth
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // getDefaultAdapter returns null on a device without Bluetooth; the && short-circuits, so
        // that case counts as off and isEnabled is never called.
        val bluetoothChecked = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled

        // checking the new status of the Cellular
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only DATA_CONNECTED counts as on; any other data state, such as connecting or suspended,
        // shows the unchecked icon.
        val cellularChecked = manager.dataState == TelephonyManager.DATA_CONNECTED

        if (wifiChecked) {
            views.setImageViewResource(R.id.wifi_ic_large3, R.drawable.wifi_6_ic)
        } else {
            views.setImageViewResource(R.id.wifi_ic_large3, R.drawable.wifi_unchecked_ic)
        }
        if (bluetoothChecked) {
            views.setImageViewResource(R.id.bluetooth_ic_large3, R.drawable.bluetooth_6_ic)
        } else {
            Log.d("BLUETOOTH_TAG", "disabled")
            views.setImageViewResource(R.id.bluetooth_ic_large3, R.drawable.bluetooth_unchecked_ic)
        }
        if (cellularChecked) {
            views.setImageViewResource(R.id.cellular_ic_large3, R.drawable.cellular_6_ic)
        } else {
            views.setImageViewResource(R.id.cellular_ic_large3, R.drawable.cellular_unchecked_ic)
        }

        //--------------------
        // CURRENT BATTERY
        //--------------------
        var currentBatteryPercentage: Int
        val batteryService = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        Log.d("BATTERY_TAG", batteryService.getIntProperty(4).toString())
        currentBatteryPercentage = batteryService.getIntProperty(4)
        Log.i("BATTERY_TAG", "updateAppWidget: Current Battery is $currentBatteryPercentage")

        // Max is 100 and indeterminate is false, so the reading fills the bar directly; a value of
        // 57 fills 57 of 100 and the text reads "57%".
        views.setProgressBar(R.id.battery_progress_bar, 100, currentBatteryPercentage, false)
        views.setTextViewText(R.id.battery_percentage, "$currentBatteryPercentage%")
        //--------------------
        // CURRENT STORAGE
        //--------------------

        val currentUsedStoragePercentage = AdConsentHelper.getStorageUsagePercent()

        // The storage percentage is drawn on the same 0–100 scale as the battery bar.
        views.setProgressBar(R.id.storage_progress_bar, 100, currentUsedStoragePercentage, false)
        views.setTextViewText(R.id.storage_percentage, "$currentUsedStoragePercentage%")

        //--------------------
        // DATE AND TIME
        //--------------------
        val calendar: Calendar = Calendar.getInstance()
        // Every field is formatted from this one Calendar instant with Locale.ENGLISH, so the
        // AM/PM marker and month name stay English whatever the device language.
        val currentTime: String = SimpleDateFormat("a", Locale.ENGLISH).format(calendar.time)
        Log.i("Time_TAG", "updateDateTime: Current time is $calendar")

        // "dd" pads to two digits, so the 5th of the month is shown as "05".
        val date: String = SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)
        val day: String = SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time)
        val monthYear: String = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.time)
        Log.d("LARGE_WIDGET_3_TAG", "date: $date  month year: $monthYear")
        views.setTextViewText(R.id.date, date)
        views.setTextViewText(R.id.month_year, monthYear)
        views.setTextViewText(R.id.meridian, currentTime)

    }
}
