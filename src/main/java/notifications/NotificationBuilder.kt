package notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * The fields XPanelWidgetService sets on its notification (title, text, small icon through
 * notification.icon, priority, tap intent); build() hands them to NotificationCompat.Builder.
 */
class NotificationBuilder(private val context: Context, private val channelId: String) {
    private var title: CharSequence? = null
    var text: CharSequence? = null
    val notification = Notification()
    var priority = NotificationCompat.PRIORITY_DEFAULT
    var contentIntent: PendingIntent? = null

    fun setContentTitle(title: CharSequence?): NotificationBuilder {
        this.title = asText(title)
        return this
    }

    fun build(): Notification = NotificationCompat.Builder(context, channelId)
        .setContentTitle(title)
        .setContentText(text)
        .setSmallIcon(notification.icon)
        .setPriority(priority)
        .setContentIntent(contentIntent)
        .build()

    companion object {
        private const val MAX_LENGTH = 5 * 1024

        /** Notification texts are cut at 5 KiB, as NotificationCompat does. */
        @JvmStatic
        fun asText(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_LENGTH) text.subSequence(0, MAX_LENGTH) else text
    }
}
