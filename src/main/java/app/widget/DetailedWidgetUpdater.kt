/*
 * Fills a caller-supplied RemoteViews with On/Off text for Wi-Fi, Bluetooth and mobile data, the
 * battery percentage as a bar and as text, and day, month-year and AM/PM labels. It only sets
 * views. Pushing them to the widget is left to the caller, as DetailedWidgetRefreshTask does after
 * update returns.
 */
package app.widget

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class DetailedWidgetUpdater(
    private val context: Context,
    private val remoteViews: RemoteViews
) {
    fun update() {

        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Reflects whether the Wi-Fi radio is switched on, not whether a network is joined.
        val isWifiEnabled = wifiManager.isWifiEnabled

        val bluetoothAdapater: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        // A device without a Bluetooth adapter yields null here and is shown as Off rather than
        // failing.
        val isBluetoothEnabled = bluetoothAdapater != null && bluetoothAdapater.isEnabled
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Counts as on only while a data connection is up, so mobile data that is switched on but
        // not connected still shows Off.
        val isCellicularEnabled = telephonyManager.dataState == TelephonyManager.DATA_CONNECTED
        Log.d("CELL_STATE_TAG", isCellicularEnabled.toString())

        if (isWifiEnabled) {
            remoteViews.setTextViewText(R.id.wifi_state_enabled_small2, "On")
        } else {
            remoteViews.setTextViewText(R.id.wifi_state_enabled_small2, "Off")

        }

        if (isBluetoothEnabled) {
            remoteViews.setTextViewText(R.id.bluetooth_state_enabled_small2, "On")

        } else {
            Log.d("BLUETOOTH_TAG", "disabled")
            remoteViews.setTextViewText(R.id.bluetooth_state_enabled_small2, "Off")

        }

        if (isCellicularEnabled) {
            remoteViews.setTextViewText(R.id.cellular_state_enabled_small2, "On")
        } else {
            remoteViews.setTextViewText(R.id.cellular_state_enabled_small2, "Off")

        }

        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        Log.d("BATTERY_TAG", batteryManager.getIntProperty(4).toString())
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        Log.i("BATTERY_TAG", "updateAppWidget: Current Battery is $batteryLevel")
        // Max is fixed at 100 so the capacity percentage maps directly: a level of 57 fills 57 of
        // 100, and the label below reads 57%.
        remoteViews.setProgressBar(
            R.id.battery_progress_bar,
            100,
            batteryLevel,
            false
        )
        remoteViews.setTextViewText(R.id.battery_percentage, "$batteryLevel%")

        val calendar = Calendar.getInstance()
        // Locale.ENGLISH keeps the AM/PM marker, and the month name below, in English whatever the
        // device language.
        val meridian = SimpleDateFormat("a", Locale.ENGLISH).format(calendar.time)
        Log.i("Time_TAG", "updateDateTime: Current time is $calendar")

        // Two-digit day of month, so the 5th shows as 05.
        val day = SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)
        val dayOfWeek = SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time)

        val monthAndYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.time)

        Log.d("LARGE_WIDGET_3_TAG", "date: $day  month year: $monthAndYear")
        remoteViews.setTextViewText(R.id.date, day)
        remoteViews.setTextViewText(R.id.month_year, monthAndYear)
        remoteViews.setTextViewText(R.id.meridian, meridian)

    }
}
