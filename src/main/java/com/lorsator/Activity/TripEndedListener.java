/*
 * Handles the trip-end reply for TripActivity. On success it shows the distance from
 * activity.distanceKm and clears the stored "KM" preference. It resets the same four current-trip
 * Constants as TripEndListener and stops location updates before going back. Unlike
 * TripEndListener, it has no try block.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebResponse;

class TripEndedListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    TripEndedListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            activity.tripImage.setVisibility(View.GONE);
            activity.bedSideImage.setVisibility(View.GONE);
            // distanceKm is read for the toast before the KM preference is cleared.
            Toast.makeText(activity, "Trip Ended\nDistance Travelled: " + activity.distanceKm + " kms", Toast.LENGTH_SHORT).show();
            SharedPreferenceUtil.putValue("KM", "");
            SharedPreferenceUtil.save();
            activity.dutyActive = false;
            Constants.currentTripID = "";
            Constants.currentAppointmentID = "";
            Constants.currentTranport = "";
            Constants.currentTripType = "";
            Utils.stopLocationUpdates();
            activity.onBackPressed();
        }
    }
}
