/*
 * Navigation update sent as a DynamicMessage: three texts, two optional icons, a notification
 * visibility flag and the source package.
 */
package app.zentenix

import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import com.example.controlcenter.zentenix.DynamicMessage

data class NavigationMessage(
    val title: String,
    val subText: String,
    val text: String,
    val largeIcon: Icon?,
    val icon: Drawable?,
    val isNotificationVisible: Boolean,
    val packageName: String
) : DynamicMessage()
