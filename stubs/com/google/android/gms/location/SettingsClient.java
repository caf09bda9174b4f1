// Stand-in for com.google.android.gms.location.SettingsClient (Play services location). Without
// the Play services app it answers from Android's LocationManager: a high-accuracy request needs
// the GPS provider on, any other request any of GPS or network. When they are off it fails with
// SETTINGS_CHANGE_UNAVAILABLE, since there is no Play services dialog to turn them on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
    // LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE
    private static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean gps = isEnabled(LocationManager.GPS_PROVIDER);
        boolean network = isEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.locationRequests) {
            boolean met = locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? gps : gps || network;
            if (!met) {
                return Tasks.forException(new ApiException(
                        new Status(SETTINGS_CHANGE_UNAVAILABLE, "Location settings are not satisfied")));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager != null && locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            // The device has no such provider
            return false;
        }
    }
}
