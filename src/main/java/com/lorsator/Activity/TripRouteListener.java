/*
 * Draws a computed route on the trip map: when the path lookup succeeds and the map exists, it
 * replaces everything on the map with the route line, a marker where the route started, and a home
 * marker at the customer's location titled with the stored address.
 */
package com.lorsator.Activity;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.DirectionPointListener;
import com.lorsator.R;

class TripRouteListener implements DirectionPointListener
{
    TripRouteListener(TripLocationListener tripListener, LatLng currentLatLng)
    {
        this.tripListener = tripListener;
        this.currentLatLng = currentLatLng;
    }

    final TripLocationListener tripListener;
    final LatLng currentLatLng;

    @Override
    public void onPath(PolylineOptions polyLine, Boolean status)
    {
        if(status && tripListener.activity.googleMap != null)
        {
            // Clearing first keeps routes and markers from piling up, since a new route can arrive
            // on each location fix.
            tripListener.activity.googleMap.clear();
            tripListener.activity.googleMap.addPolyline(polyLine);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(currentLatLng);
            markerOptions.title("Current Location");
            tripListener.activity.googleMap.addMarker(markerOptions);

            MarkerOptions customerMarkerOptions = new MarkerOptions();
            customerMarkerOptions.position(tripListener.activity.customerLocation);
            customerMarkerOptions.title(Constants.customerAddress);
            customerMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_home_marker));
            // The customer marker's info window opens at once, showing the address title.
            tripListener.activity.googleMap.addMarker(customerMarkerOptions).showInfoWindow();
        }
    }
}
