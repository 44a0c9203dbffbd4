package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' marker image factory (not served).
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
