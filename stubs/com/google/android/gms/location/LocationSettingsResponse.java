package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location settings answer (not served): SettingsClient hands
 * one over when the settings are satisfied.
 */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
