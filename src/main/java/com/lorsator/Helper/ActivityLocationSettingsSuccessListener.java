/*
 * Starts continuous location updates once a location settings check started from an Activity
 * succeeds. It uses the client, request and callback that Utils.initialiseLocationVariables
 * stored, then marks location as available.
 */
package com.lorsator.Helper;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

final class ActivityLocationSettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    @SuppressLint("MissingPermission")
    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        Log.i("Location", "All location settings are satisfied.");
        // Looper.myLooper() sends updates to the looper of the thread running this listener.
        Utils.mFusedLocationClient.requestLocationUpdates(Utils.mLocationRequest,
                Utils.mLocationCallback, Looper.myLooper());
        Utils.canGetLocation = true;
    }
}
