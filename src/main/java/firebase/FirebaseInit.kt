/*
 * Sets up Firebase for a host: it initializes the app from the context, makes sure the default
 * notification channel exists, and then subscribes to the given messaging topic. Each Firebase
 * step catches its own exceptions and logs them under the host's tag. As a result, a failed
 * initialization does not stop channel creation or the subscribe attempt.
 */
package firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import app.tasks2.ServiceHost
import com.control.center.ioscontrol.R
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseInit(
    private val host: ServiceHost,
    private val context: Context,
    private val topic: String
) {

    fun initialize() {
        try {
            FirebaseApp.f(context)
        } catch (e: Exception) {
            // This log records only the message, while the subscribe failure below also logs the
            // stack trace.
            Log.e(host.tag, "Firebase initialization failed: ${e.message}")
        }

        val channelId = context.getString(R.string.default_notification_channel_id)
        val channelName = context.getString(R.string.default_notification_channel_name)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only when none exists with this id, so repeated calls leave an
        // existing channel as it is.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        try {
            // getInstance runs while holding a lock on the FirebaseMessaging class, so concurrent
            // callers obtain the instance one at a time.
            val fm = synchronized(FirebaseMessaging::class.java) {
                FirebaseMessaging.getInstance(FirebaseApp.getInstance())
            }
            // Exceptions here, including a missing default app, are logged with their stack
            // trace and never rethrown.
            fm.subscribeToTopic(topic)
        } catch (e: Exception) {
            Log.e(host.tag, "Firebase subscribe topic failed: ${e.message}", e)
        }
    }
}
