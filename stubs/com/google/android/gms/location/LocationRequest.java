package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location request (not served): keeps the intervals and the
 * priority the app asks for.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    long fastestInterval;
    /**
     * Play services instead defaults to balanced power accuracy and a one-hour interval.
     */
    int priority = PRIORITY_HIGH_ACCURACY;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
