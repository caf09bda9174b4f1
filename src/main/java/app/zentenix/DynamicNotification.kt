/*
 * Record of one posted notification: id, post time, texts, optional icon and source package.
 */
package app.zentenix

import android.graphics.drawable.Drawable

data class DynamicNotification(
    val id: Int,
    val postTime: Long,
    val title: String,
    val text: String,
    val icon: Drawable?,
    val packageName: String
)
