/*
 * Writes the current latitude and longitude from Constants to the error log on each location
 * callback, whatever status it receives and without using the activity it holds.
 */
package com.lorsator.Activity;

import android.util.Log;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;

class LoginLocationTracker implements Utils.LocationUpdate
{
    LoginLocationTracker(LoginActivity activity)
    {
        this.activity = activity;
    }

    final LoginActivity activity;

    @Override
    public void onLocationDetect(boolean status)
    {
        Log.e("current lat", Constants.userLatitude + "");
        Log.e("current long", Constants.userLongitude + "");
    }
}
