/*
 * Location callback for LoginActivity that only logs, at error level, the coordinates currently
 * held in Constants.userLatitude and userLongitude; locationFlag is not read.
 */
package com.lorsator.Activity;

import android.util.Log;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.Utils;

class LocationLogListener implements Utils.LocationUpdate {
    final LoginActivity activity;

    LocationLogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationDetect(boolean locationFlag) {
        Log.e("current lat",""+Constants.userLatitude);
        Log.e("current long",""+Constants.userLongitude);

    }
}
