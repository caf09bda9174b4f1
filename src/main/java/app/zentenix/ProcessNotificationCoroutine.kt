/*
 * Passes every message to the callback, then filters it and stores it as the newest
 * DynamicNotification. Messages from systemui, from the "android" package, or whose titles contain
 * a listed phrase stop after the callback.
 */
package app.zentenix

import com.example.controlcenter.zentenix.DynamicMessage

/**
 * The callback runs before the cast, so it sees filtered messages as well; a message that is not a
 * NotificationMessage throws on the cast.
 */
internal suspend fun processNotification(callback: (DynamicMessage) -> Unit, message: DynamicMessage) {
    callback(message)
    val notificationMessage = message as NotificationMessage
    if (notificationMessage.packageName == "com.android.systemui") return@processNotification
    val ignoredTitlesList =
        listOf("Charging", "USB debugging", "VPN", "Connected to VPN")
    for (i in ignoredTitlesList.indices) {
        // Matches case-insensitively anywhere in the title, so "Connected to VPN now" is skipped.
        if (notificationMessage.title.contains(ignoredTitlesList[i], true) ||
            notificationMessage.packageName == "android"
        ) return@processNotification
    }
    val dynamicNotification = DynamicNotification(
        notificationMessage.id,
        System.currentTimeMillis(),
        notificationMessage.title,
        notificationMessage.text,
        notificationMessage.iconDrawable,
        notificationMessage.packageName
    )
    val dynamicNotifications = DynamicMessageBus.messages
    // Clearing before adding leaves the shared list holding only this notification.
    dynamicNotifications.clear()
    dynamicNotifications.add(dynamicNotification)
    if (dynamicNotifications.size > 1) {
        dynamicNotifications.sortWith(compareByDescending { it.postTime })
    }
}
