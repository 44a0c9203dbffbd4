/*
 * Once the trip map has finished loading, calls the activity's startLocationIfPermitted, so
 * location work begins only after the map is ready.
 */
package com.lorsator.Activity;

import com.google.android.gms.maps.GoogleMap;

class TripMapLoadedListener implements GoogleMap.OnMapLoadedCallback
{
    TripMapLoadedListener(TripActivity activity)
    {
        this.activity = activity;
    }

    final TripActivity activity;

    @Override
    public void onMapLoaded()
    {
        activity.startLocationIfPermitted();
    }
}
