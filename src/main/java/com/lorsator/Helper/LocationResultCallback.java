/*
 * Receives each fused location fix and publishes it to three places: Utils.currentBestLocation,
 * the preference keys userLatitude and userLongitude (as strings), and Constants.userLatitude and
 * userLongitude. It then sets Utils.canGetLocation and notifies the supplied LocationUpdate.
 */
package com.lorsator.Helper;

import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;

final class LocationResultCallback extends LocationCallback {
    final Utils.LocationUpdate locationUpdate;

    LocationResultCallback(Utils.LocationUpdate locationUpdate) {
        this.locationUpdate = locationUpdate;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        Utils.currentBestLocation = locationResult.getLastLocation();
        Log.d("Location", "onLocationResult accuracy=" + locationResult.getLastLocation().getAccuracy());
        Log.d("Location", "onLocationResult latitude=" + Utils.currentBestLocation.getLatitude());
        Log.d("Location", "onLocationResult longitude=" + Utils.currentBestLocation.getLongitude());
        // Coordinates become text by concatenation with an empty string, so 12.5 is stored as
        // "12.5".
        SharedPreferenceUtil.putValue("userLatitude", Utils.currentBestLocation.getLatitude() + "");
        SharedPreferenceUtil.putValue("userLongitude", Utils.currentBestLocation.getLongitude() + "");
        Constants.userLatitude = Utils.currentBestLocation.getLatitude();
        Constants.userLongitude = Utils.currentBestLocation.getLongitude();
        Utils.canGetLocation = true;
        // The listener runs only after all shared state is written, so it can read Constants
        // directly, as LocationDetectLogListener does.
        locationUpdate.onLocationDetect(true);
    }
}
