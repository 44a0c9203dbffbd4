package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' marker image (not served): names the drawable resource.
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
