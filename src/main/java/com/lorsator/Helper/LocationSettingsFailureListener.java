/*
 * Handles a failed location settings check started from an Activity. It first clears
 * Utils.canGetLocation, then acts on the status code. It either opens the system dialog that lets
 * the user enable location, or, when no such dialog exists, logs the problem and shows a GPS
 * toast.
 */
package com.lorsator.Helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

final class LocationSettingsFailureListener implements OnFailureListener {
    final Activity activity;

    LocationSettingsFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Utils.canGetLocation = false;
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            // The dialog's outcome reaches the activity's onActivityResult with request code
            // Utils.REQUEST_CHECK_SETTINGS, where the activity can match it and restart updates.
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                Log.i("Location", "Location settings are not satisfied. Attempting to upgrade location settings ");
                try {
                    ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                    resolvableApiException.startResolutionForResult(activity, Utils.REQUEST_CHECK_SETTINGS);
                } catch (Exception sie) {
                    Log.i("Location", "PendingIntent unable to execute request.");
                }
                break;
            // Any other status code matches neither case, so nothing happens beyond clearing the
            // flag.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";
                Log.e("Location", errorMessage);
                Toast.makeText(activity, "Please turn on GPS!", Toast.LENGTH_SHORT).show();
        }
    }
}
