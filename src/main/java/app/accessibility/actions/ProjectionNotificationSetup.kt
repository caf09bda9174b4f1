/*
 * Creates a high-importance notification channel and puts the projection service in the foreground
 * with a notification saying recording is running. The notification's Stop action broadcasts
 * ACTION_STOP_SERVICE to ProjectionServiceDismissedReceiver, and tapping it opens MainActivity.
 * ProjectionStarter calls this on the main thread before it obtains the projection.
 */
package app.accessibility.actions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.control.center.ioscontrol.R
import com.example.controlcenter.receivers.ProjectionServiceDismissedReceiver
import com.example.controlcenter.services.MyProjectionService
import com.example.controlcenter.ui.activities.MainActivity

fun ProjectionNotificationSetup(service: MyProjectionService) {
    Log.d(service.tag, "onStartCommand: starting recording")

    // Local helper whose only call, at the end, passes the service itself as the Context.
    fun sendServiceNotification(context: Context) {

        val CHANNEL_ID = "projection_channel_id"
        val channelName: CharSequence = "Media Service"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(CHANNEL_ID, channelName, importance)
        val manager = context.getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        // Creating a channel whose ID already exists does not add a second one, so repeated calls
        // are fine.
        manager.createNotificationChannel(notificationChannel)

        // Create intent for stop action
        val stopIntent = Intent(context, ProjectionServiceDismissedReceiver::class.java)
        stopIntent.setAction("ACTION_STOP_SERVICE")
        // Recent Android releases require every PendingIntent to declare mutability, hence
        // FLAG_IMMUTABLE here and below.
        val stopPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            stopIntent,
            PendingIntent.FLAG_IMMUTABLE
        )


        //Creating notification
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setContentTitle("Media Projection Service")
        builder.setContentText("Screen recorder is running...")
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)

        builder.setSmallIcon(R.drawable.record_ios_icon_layout)
        // Only the first post alerts; later updates under the same ID stay silent.
        builder.setOnlyAlertOnce(true)

        builder.addAction(R.drawable.close_icon, "Stop", stopPendingIntent)



        try {
            val notificationIntent = Intent(context, MainActivity::class.java)
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )

            Log.d(service.tag, "sendServiceNotification: pendingIntent created")

            val notification = builder.build()
            // ID 109 is the same on every call, so a repeat replaces this notification instead of
            // adding one.
            service.startForeground(109, notification)
            Log.d(service.tag, "sendServiceNotification: notification sent")
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    sendServiceNotification(context = service)
}
