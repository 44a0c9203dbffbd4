package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location status codes (not served).
 */
public final class LocationSettingsStatusCodes {

    /** The settings can't be changed from the app, e.g. the device has no location provider. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
