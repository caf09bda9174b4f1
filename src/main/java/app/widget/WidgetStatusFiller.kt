/*
 * Fills a widget's RemoteViews with the device's current state: Wi-Fi, Bluetooth and mobile-data
 * icons, the battery level, and English day, date, month-year and AM/PM text. fill reads each
 * source once and only writes into the given views. Nothing is sent to the widget here, so the
 * caller must push the views through AppWidgetManager afterwards.
 */
package app.widget

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.RemoteViews
import app.network.exchange.IMeasurementService
import com.control.center.ioscontrol.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WidgetStatusFiller(
    private val context: Context,
    private val views: RemoteViews
) {
    fun fill() {
        val wifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val isWifiEnabled = wifiManager.isWifiEnabled
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // A null adapter, as on hardware without Bluetooth, counts as disabled and shows the
        // unchecked icon.
        val isBluetoothEnabled =
            adapter != null && adapter.isEnabled
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only DATA_CONNECTED counts as on, so connecting, suspended or disconnected states all
        // show the unchecked cellular icon.
        val dataState = telephonyManager.dataState.let { it == TelephonyManager.DATA_CONNECTED }
        Log.d("CELL_STATE_TAG", dataState.toString())


        if (isWifiEnabled) {
            views.setImageViewResource(R.id.ic_wifi_small4, R.drawable.wifi_8_ic)
        } else {
            views.setImageViewResource(
                R.id.ic_wifi_small4,
                R.drawable.wifi_unchecked_8_ic
            )
        }
        if (isBluetoothEnabled) {
            views.setImageViewResource(
                R.id.bluetooth_ic_small4,
                R.drawable.bluetooth_8_ic
            )
        } else {
            Log.d("BLUETOOTH_TAG", "disabled")
            views.setImageViewResource(
                R.id.bluetooth_ic_small4,
                R.drawable.bluetooth_unchecked_8_ic
            )
        }
        if (dataState) {
            views.setImageViewResource(R.id.ic_cellular_small4, R.drawable.cellular_8_ic)
        } else {
            views.setImageViewResource(
                R.id.ic_cellular_small4,
                R.drawable.cellular_unchecked_8_ic
            )
        }

        val batteryLevel = IMeasurementService.batteryLevel(context)
        Log.i("BATTERY_TAG", "updateAppWidget: Current Battery is $batteryLevel")
        // The bar's maximum is fixed at 100, so the level is read as a percentage: 73 fills 73% of
        // the bar and the label reads "73%".
        views.setProgressBar(R.id.battery_progress_bar, 100, batteryLevel, false)
        views.setTextViewText(R.id.battery_percentage, "$batteryLevel%")
        // One Calendar instant feeds every date field below, so day, date, month and AM/PM stay
        // consistent even if the call runs across midnight.
        val calendar = Calendar.getInstance()
        // Locale.ENGLISH keeps month and weekday names in English whatever the device language,
        // and "MMMM yyyy" gives the full month name and a four-digit year.
        val formattedMonthYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.time)
        val timeFormat = SimpleDateFormat("a", Locale.ENGLISH)
        Log.i("Time_TAG", "updateDateTime: Current time is $calendar")
        val formattedDate = SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)
        val formattedDay = SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.time)
        val formattedAmPm = timeFormat.format(calendar.time)

        Log.d("LARGE_WIDGET_3_TAG", "date: $formattedDate  month year: $formattedMonthYear")
        views.setTextViewText(R.id.day_small_widget4, formattedDay)
        views.setTextViewText(R.id.date, formattedDate)
        views.setTextViewText(R.id.month_year, formattedMonthYear)
        views.setTextViewText(R.id.textclock_3, formattedAmPm)
    }
}
