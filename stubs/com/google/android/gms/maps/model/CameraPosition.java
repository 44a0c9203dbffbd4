package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' camera position (not served): where the map's camera looks.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * Google Maps' constructor also takes tilt and bearing.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
