// Stand-in for com.google.android.gms.location.LocationServices (Play services location).
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        // Each call builds a client that answers from LocationManager, not from Play services.
        return new SettingsClient(context);
    }
}
