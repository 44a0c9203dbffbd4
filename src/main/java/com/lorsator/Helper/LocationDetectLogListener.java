/*
 * Location update sink used by Utils.getLocation; it only logs the coordinates that
 * LocationResultCallback has already copied into Constants, and it ignores the flag.
 */
package com.lorsator.Helper;

import android.util.Log;

import com.lorsator.Constants.Constants;

final class LocationDetectLogListener implements Utils.LocationUpdate {
    LocationDetectLogListener() {

    }

    @Override
    public void onLocationDetect(boolean isUpdated) {

        Log.e("sos current lat", "" + Constants.userLatitude);
        Log.e("sos current long", "" + Constants.userLongitude);
    }
}
