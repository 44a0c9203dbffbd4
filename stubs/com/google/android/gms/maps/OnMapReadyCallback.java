package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' map-ready callback (the map renderer is not served).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
