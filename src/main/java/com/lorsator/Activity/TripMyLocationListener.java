/*
 * On a location fix, if fine or coarse location permission is granted, it turns on the map's
 * my-location layer, centres the camera at zoom 15 on the stored coordinates and calls
 * Utils.stopLocationUpdates. Without either permission the fix is ignored.
 */
package com.lorsator.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;

class TripMyLocationListener implements Utils.LocationUpdate
{
    TripMyLocationListener(TripActivity activity)
    {
        this.activity = activity;
    }

    final TripActivity activity;

    @Override
    public void onLocationDetect(boolean status)
    {
        // setMyLocationEnabled throws a SecurityException when no location permission is held, so
        // this check must come before it.
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            activity.googleMap.setMyLocationEnabled(true);
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constants.userLatitude, Constants.userLongitude), 15.0f));

            Utils.stopLocationUpdates();
        }
    }
}
