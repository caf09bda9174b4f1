/*
 * Notification sent as a DynamicMessage. Unlike DynamicNotification, both icons are non-null and
 * no post time is kept.
 */
package app.zentenix

import android.graphics.drawable.Drawable
import com.example.controlcenter.zentenix.DynamicMessage

data class NotificationMessage(
    val id: Int,
    val title: String,
    val text: String,
    val icon: Drawable,
    val iconDrawable: Drawable,
    val packageName: String
) : DynamicMessage()
