package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' marker (not served): what GoogleMap.addMarker placed, and whether its
 * info window is open.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private boolean infoWindowShown;

    /** Used by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
