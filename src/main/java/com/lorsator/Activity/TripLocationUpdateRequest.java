/*
 * A Volley POST string request that sends one location fix for the current trip. Volley calls
 * getParams when it builds the body, so lat and lng are fixed at construction while the trip ID,
 * kilometre total and credentials are read at send time.
 */
package com.lorsator.Activity;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lorsator.Model.UserInfo;

import java.util.HashMap;
import java.util.Map;

class TripLocationUpdateRequest extends StringRequest
{
    TripLocationUpdateRequest(TripActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, double lat, double lng)
    {
        super(method, url, listener, errorListener);

        tripActivity = activity;
        this.lat = lat;
        this.lng = lng;
    }

    final TripActivity tripActivity;
    /**
     * The fix captured when the request was made, so a later fix cannot change what this request
     * sends.
     */
    final double lat, lng;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        final HashMap<String, String> locationMap = new HashMap<>();
        locationMap.put("user_id", UserInfo.getId());
        locationMap.put("access_token", UserInfo.getAccessToken());
        locationMap.put("trip_id", tripActivity.tripId);
        // Doubles are sent as their Java text, e.g. 12.5 becomes "12.5".
        locationMap.put("lat", lat + "");
        locationMap.put("lng", lng + "");
        locationMap.put("kilometer", tripActivity.distanceKm + "");

        // The access token is left out of the log
        HashMap<String, String> logMap = new HashMap<>(locationMap);
        logMap.remove("access_token");
        Log.d("update lat long params", logMap.toString());

        return locationMap;
    }
}
