// Stand-in for com.google.firebase.messaging.NotificationParams (firebase-messaging): tells a
// display notification from a data message by the notification keys in its extras.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class NotificationParams {
    private NotificationParams() {
    }

    public static boolean isNotification(Bundle data) {
        for (String key : data.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return true;
            }
        }
        return false;
    }
}
