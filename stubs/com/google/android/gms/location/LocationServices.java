package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services' location entry point (the fused provider is a device service
 * that is not served here): hands out clients that work on android.location.LocationManager.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
