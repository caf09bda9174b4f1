// Stand-in for com.google.firebase.components.ComponentDiscoveryService (firebase-common): the
// service Firebase lists its components on; the app only names its class.
package com.google.firebase.components;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class ComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
