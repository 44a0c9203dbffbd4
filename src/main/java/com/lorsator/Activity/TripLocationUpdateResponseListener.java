/*
 * Handles the server's reply to a trip location update on TripActivity. The body is parsed as
 * JSON. A true status moves the activity's map and reveals its distance text, and a false status
 * changes nothing. A body that is not JSON or has no boolean status only prints a stack trace.
 */
package com.lorsator.Activity;

import android.view.View;

import com.android.volley.Response;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.lorsator.Constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener whose success flag comes from the body's "status" field.
 */
class TripLocationUpdateResponseListener implements Response.Listener<String>
{
    TripLocationUpdateResponseListener(TripActivity activity)
    {
        this.activity = activity;
    }

    final TripActivity activity;

    @Override
    public void onResponse(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);

            boolean status = jsonObject.getBoolean("status");

            // On success, the map zooms to level 15 on the user's last known position and the
            // distance is shown.
            if(status)
            {
                // The target comes from Constants.userLatitude and Constants.userLongitude, not
                // from the reply, so the camera goes to whatever position those held when the
                // reply arrived.
                activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constants.userLatitude, Constants.userLongitude), 15.0f));

                activity.distanceText.setVisibility(View.VISIBLE);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
