package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location callback (not served): FusedLocationProviderClient
 * hands each fix to onLocationResult.
 */
public abstract class LocationCallback {

    /**
     * Play services' callback also has onLocationAvailability, which this stub lacks.
     */
    public void onLocationResult(LocationResult result) {
    }
}
