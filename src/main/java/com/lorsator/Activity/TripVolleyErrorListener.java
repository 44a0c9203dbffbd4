/*
 * Handles a failed Volley request from the trip screen by printing the error's stack trace;
 * nothing on screen changes and no retry is made here.
 */
package com.lorsator.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TripVolleyErrorListener implements Response.ErrorListener
{
    TripVolleyErrorListener(TripActivity activity)
    {
        this.activity = activity;
    }

    final TripActivity activity;

    @Override
    public void onErrorResponse(VolleyError error)
    {
        error.printStackTrace();
    }
}
