/*
 * Keeps four runtime broadcast receivers registered on the application context from inside a
 * foreground service. onCreate creates a low-importance channel, calls startForeground and then
 * sets isRunning. Every onStartCommand calls registerReceivers, which unregisters the previous set
 * held in registeredReceivers before registering a new one, and onDestroy unregisters them and
 * clears isRunning. Both the list and the flag sit in the companion, so they are shared
 * process-wide, and the widget providers read isRunning before starting the service.
 */
package com.example.widgetsmodule.widgets.widgetservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.IBinder
import android.util.Log
import app.dordaro.XpanelWidgetReceiver
import com.control.center.ioscontrol.R
import notifications.NotificationBuilder

class XPanelWidgetService : Service() {
    @JvmField
    val channelId = "XPanelWidgetServiceChannel"
    @JvmField
    val logTag = "MY_SERVICE_TAG"

    companion object {
        /**
         * Set true at the end of onCreate even if the foreground setup above it threw, and false
         * in onDestroy. It lives only in process memory, so it reads false again after the process
         * restarts.
         */
        @JvmField
        var isRunning = false

        /**
         * Holds the receivers registered by registerReceivers so the next call or onDestroy can
         * unregister exactly that set. Receivers registered on the application context by other
         * classes are not in it.
         */
        private val registeredReceivers = mutableListOf<XpanelWidgetReceiver>()

        private fun unregisterReceivers(context: Context) {
            for (receiver in registeredReceivers) {
                try {
                    context.applicationContext.unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            registeredReceivers.clear()
        }

        @JvmStatic
        fun registerReceivers(context: Context?) {
            if (context?.applicationContext == null) return
            // Unregistering first keeps the count at four receivers however many times
            // onStartCommand runs, instead of adding four more on each call.
            unregisterReceivers(context)

            // Register for WiFi changes
            val wifiReceiver = XpanelWidgetReceiver(6)
            val wifiFilter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
            context?.applicationContext?.registerReceiver(wifiReceiver, wifiFilter)
            registeredReceivers.add(wifiReceiver)


            val bluetoothReceiver = XpanelWidgetReceiver(4)
            val bluetoothFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            context?.applicationContext?.registerReceiver(bluetoothReceiver, bluetoothFilter)
            registeredReceivers.add(bluetoothReceiver)

            val bluetoothReceiver2 = XpanelWidgetReceiver(5)
            // Despite the variable name, this filter matches network connectivity changes, not a
            // Bluetooth action.
            val bluetoothFilter2 = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context?.applicationContext?.registerReceiver(bluetoothReceiver2, bluetoothFilter2)
            registeredReceivers.add(bluetoothReceiver2)

            val batteryReceiver = XpanelWidgetReceiver(3)
            val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            context?.applicationContext?.registerReceiver(batteryReceiver,batteryFilter)
            registeredReceivers.add(batteryReceiver)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        try {
            val serviceChannel = NotificationChannel(
                channelId,
                "XPanel Widget Service Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            serviceChannel.description =
                "Channel for XPanel Widget Service"
            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager?.createNotificationChannel(serviceChannel)

            // A service started with startForegroundService must call startForeground soon after,
            // with a non-zero id. The catch means a failure here is only printed and isRunning is
            // still set.
            startForeground(1, buildNotification())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        isRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceivers(this)
        isRunning = false
        Log.i(logTag, "onDestroy:Service is Destroyed ")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Log.d(logTag, "service started")

        try {
            registerReceivers(this)
        }catch (e:Exception){
            Log.i(logTag, "onStartCommand: Exeption is "+e.message)
            e.printStackTrace()
        }

        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent. onStartCommand never reads the intent, so registration runs the same either
        // way.
        return START_STICKY
    }

    fun buildNotification(): Notification {
        // Opens the app's launcher activity
        val notificationIntent = packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol")
        val pendingIntent = PendingIntent.getActivity(
            this,
            0, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationBuilder(this, channelId)
        builder.setContentTitle("Control Center Plus")
        builder.text = NotificationBuilder.asText("Please do not clear this notification to ensure proper functioning of widgets")
        builder.notification.icon = R.drawable.notification_icon
        builder.priority = Notification.PRIORITY_LOW
        builder.contentIntent = pendingIntent
        return builder.build()
    }
}
