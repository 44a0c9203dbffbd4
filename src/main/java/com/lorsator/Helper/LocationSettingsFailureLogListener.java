/*
 * Counterpart of LocationSettingsFailureListener for Utils.startLocationUpdates() without an
 * Activity. It clears Utils.canGetLocation and only logs the status, because it holds no Activity
 * to start a resolution dialog or show a toast from.
 */
package com.lorsator.Helper;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

final class LocationSettingsFailureLogListener implements OnFailureListener {
    @Override
    public void onFailure(@NonNull Exception e) {
        Utils.canGetLocation = false;
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            // No resolution is attempted, so location stays off until a later check succeeds.
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                Log.i("Location", "Location settings are not satisfied. Attempting to upgrade location settings ");
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";
                Log.e("Location", errorMessage);
        }
    }
}
