/*
 * Fills a caller-supplied RemoteViews for the icon widget. It swaps the Wi-Fi, Bluetooth and
 * cellular images between an on drawable and an unchecked drawable, then sets the battery bar, the
 * percentage and English date labels. The state checks and the battery and date steps match
 * DetailedWidgetUpdater; only the three radio views differ. Nothing reaches the widget until the
 * caller passes the views to AppWidgetManager.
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

internal class IconWidgetUpdater(
    private val context: Context,
    private val remoteViews: RemoteViews
) {

    fun update() {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // True while the Wi-Fi radio is enabled, whether or not it is connected.
        val isWifiEnabled = wifiManager.isWifiEnabled

        val bluetoothAdapater: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        // A null default adapter, as on hardware without Bluetooth, selects the unchecked icon.
        val isBluetoothEnabled = bluetoothAdapater != null && bluetoothAdapater.isEnabled
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Only DATA_CONNECTED gives the cellular on icon; connecting, suspended and disconnected
        // states all show the unchecked one.
        val isCellicularEnabled = telephonyManager.dataState == TelephonyManager.DATA_CONNECTED
        Log.d("CELL_STATE_TAG", isCellicularEnabled.toString())

        if (isWifiEnabled) {
            remoteViews.setImageViewResource(
                R.id.wifi_ic_small3,
                R.drawable.wifi_6_ic
            ) // On state WiFi icon
        } else {
            remoteViews.setImageViewResource(
                R.id.wifi_ic_small3,
                R.drawable.wifi_unchecked_ic
            ) // Off state WiFi icon
        }

        if (isBluetoothEnabled) {
            remoteViews.setImageViewResource(
                R.id.bluetooth_ic_small3,
                R.drawable.bluetooth_6_ic
            ) // On state Bluetooth icon
        } else {
            Log.d("BLUETOOTH_TAG", "disabled")
            remoteViews.setImageViewResource(
                R.id.bluetooth_ic_small3,
                R.drawable.bluetooth_unchecked_ic
            ) // Off state Bluetooth icon
        }

        // Set Cellular state
        if (isCellicularEnabled) {
            remoteViews.setImageViewResource(
                R.id.cellular_ic_small3,
                R.drawable.cellular_6_ic
            ) // On state Cellular icon
        } else {
            remoteViews.setImageViewResource(
                R.id.cellular_ic_small3,
                R.drawable.cellular_unchecked_ic
            ) // Off state Cellular icon
        }


        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        Log.d("BATTERY_TAG", batteryManager.getIntProperty(4).toString())
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        Log.i("BATTERY_TAG", "updateAppWidget: Current Battery is $batteryLevel")
        // With max 100, a capacity of 42 draws the bar 42 percent full, and the text beside it
        // reads 42%.
        remoteViews.setProgressBar(
            R.id.battery_progress_bar,
            100,
            batteryLevel,
            false
        )
        remoteViews.setTextViewText(R.id.battery_percentage, "$batteryLevel%")

        // One Calendar snapshot feeds every format below, so day, month-year and AM/PM all come
        // from the same instant.
        val calendar = Calendar.getInstance()
        Log.i("Time_TAG", "updateDateTime: Current time is $calendar")

        // dd pads to two digits, so 7 becomes 07; MMMM below gives the full English month name.
        val day = SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)
        val dayOfWeek = SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time)

        val monthAndYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.time)
        val meridian = SimpleDateFormat("a", Locale.ENGLISH).format(calendar.time)

        Log.d(
            "LARGE_WIDGET_3_TAG",
            "date: $day  month year: $monthAndYear"
        )

        remoteViews.setTextViewText(R.id.date, day)
        remoteViews.setTextViewText(R.id.month_year, monthAndYear)
        remoteViews.setTextViewText(R.id.meridian, meridian)

    }
}
