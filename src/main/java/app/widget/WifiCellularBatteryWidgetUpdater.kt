/*
 * Fills a caller-supplied RemoteViews for the small Wi-Fi, cellular and battery widget: On/Off
 * text for the two radios, the battery bar and percentage, and English day, month-year and AM/PM
 * labels. All system state is read first and the views are written afterwards. Sending the views
 * to the widget is the caller's job.
 */
package app.widget

import android.content.Context
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.widget.RemoteViews
import com.control.center.ioscontrol.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WifiCellularBatteryWidgetUpdater(
    private val context: Context,
    private val remoteViews: RemoteViews
) {

    fun update() {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val isWifiEnabled = wifiManager.isWifiEnabled

        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only a connected data link counts as On; mobile data that is enabled but idle shows Off.
        val isCellicularEnabled = telephonyManager.dataState == TelephonyManager.DATA_CONNECTED

        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)



        if (isWifiEnabled) {
            remoteViews.setTextViewText(R.id.wifi_state_enabled_small1, "On")
        } else {
            remoteViews.setTextViewText(R.id.wifi_state_enabled_small1, "Off")

        }

        if (isCellicularEnabled) {
            remoteViews.setTextViewText(R.id.cellular_state_enabled_small1, "On")
        } else {
            remoteViews.setTextViewText(R.id.cellular_state_enabled_small1, "Off")

        }


        // A max of 100 matches the capacity percentage, so 80 fills the bar to 80 and the label
        // reads 80%.
        remoteViews.setProgressBar(
            R.id.battery_progress_bar,
            100,
            batteryLevel,
            false
        )
        remoteViews.setTextViewText(R.id.battery_percentage, "$batteryLevel%")

        // All three formats read this one Calendar, and Locale.ENGLISH keeps the labels in English
        // on any device.
        val calendar = Calendar.getInstance()
        val day = SimpleDateFormat("dd", Locale.ENGLISH).format(calendar.time)
        val formattedDate = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.time)
        val meridian = SimpleDateFormat("a", Locale.ENGLISH).format(calendar.time)

        remoteViews.setTextViewText(R.id.date, day)
        remoteViews.setTextViewText(R.id.month_year, formattedDate)
        remoteViews.setTextViewText(R.id.meridian, meridian)

    }
}
