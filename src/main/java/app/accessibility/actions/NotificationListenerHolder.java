/*
 * Holds a MyNotificationListener given at construction and exposes it as a final field; it has no
 * behaviour of its own.
 */
package app.accessibility.actions;

import com.example.controlcenter.services.MyNotificationListener;

public final class NotificationListenerHolder {
    public final MyNotificationListener listener;

    public NotificationListenerHolder(MyNotificationListener myNotificationListener) {
        this.listener = myNotificationListener;
    }
}
