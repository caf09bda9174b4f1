// Stand-in for com.google.android.gms.location.LocationRequest (Play services location).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    // The SDK's default for create(): balanced power, hourly
    private static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 60 * 60 * 1000L;
    private long fastestInterval = 10 * 60 * 1000L;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public long getInterval() {
        return interval;
    }

    /**
     * Play services' setters return the request and reject bad values; these return void and
     * accept any value.
     */
    public void setInterval(long millis) {
        interval = millis;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public void setFastestInterval(long millis) {
        fastestInterval = millis;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
