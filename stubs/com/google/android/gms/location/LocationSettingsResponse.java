// Stand-in for com.google.android.gms.location.LocationSettingsResponse (Play services location):
// the success of a settings check.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
