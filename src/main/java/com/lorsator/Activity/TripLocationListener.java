/*
 * Runs on each location fix during a trip: it adds travelled distance, centres the map once,
 * reports the position while a trip is current, and redraws the route to the customer while the
 * screen is resumed. activity.latitude and longitude hold the previous fix and are replaced only
 * at the end, so every step before that compares old against new.
 */
package com.lorsator.Activity;

import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.lorsator.Constants.Constants;
import com.lorsator.Helper.GetPathFromLocation;
import com.lorsator.Helper.Utils;

class TripLocationListener implements Utils.LocationUpdate
{
    TripLocationListener(TripActivity activity)
    {
        this.activity = activity;
    }

    final TripActivity activity;

    @Override
    public void onLocationDetect(boolean status)
    {
        // A zero counts as no fix, so the first fix adds no distance and the second adds the leg
        // from the first.
        if(activity.latitude != 0.0 && activity.longitude != 0.0 && Constants.userLatitude != 0.0 && Constants.userLongitude != 0.0)
        {
            TripActivity.addTravelledDistance(activity, activity.latitude, activity.longitude);
        }

        Log.e("previous lat", activity.latitude + "");
        Log.e("previous long", activity.longitude + "");
        Log.e("current lat", Constants.userLatitude + "");
        Log.e("current long", Constants.userLongitude + "");

        // detailsLoaded limits the zoom-15 camera jump to the first fix.
        if(!activity.detailsLoaded)
        {
            activity.detailsLoaded = true;
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constants.userLatitude, Constants.userLongitude), 15.0f));
        }

        // An empty trip ID means there is no trip to report the position against.
        if(!Constants.currentTripID.equals(""))
        {
            TripActivity.sendLocationUpdate(activity, Constants.userLatitude, Constants.userLongitude);
        }

        activity.progressBar.setVisibility(View.GONE);

        if(activity.resumed)
        {
            if(activity.customerLocation != null)
            {
                // The same LatLng goes to the route listener, so its marker matches the route's
                // start even if a newer fix arrives first.
                final LatLng currentLatLng = new LatLng(Constants.userLatitude, Constants.userLongitude);

                GetPathFromLocation path = new GetPathFromLocation(currentLatLng, activity.customerLocation, new TripRouteListener(this, currentLatLng));
                path.execute();
            }
            else
            {
                // When the address has no location yet, it is looked up off the UI thread, and the
                // route is drawn on a later fix.
                new Thread(new CustomerLocationLookup(activity)).start();
            }
        }

        activity.latitude = Constants.userLatitude;
        activity.longitude = Constants.userLongitude;
    }
}
