/*
 * Handles the reply to ending a trip when the distance is known. On success it shows the distance,
 * clears the stored "KM" preference and the current-trip Constants fields, stops location updates
 * and reloads the home list.
 */
package com.lorsator.Fragment;

import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebResponse;

class TripEndDistanceListener implements WebResponse.Listener<String> {
    final HomeFragment fragment;
    final String distance;

    TripEndDistanceListener(HomeFragment fragment, String distance) {
        this.fragment = fragment;
        this.distance = distance;
    }

    @Override
    public void onResponse(boolean success, String response) {
        // The dialog is closed before the success check, so a failed reply also closes it but
        // changes nothing else.
        Utils.stopProgressDialog();
        if (success) {
            Toast.makeText(fragment.getActivity(), "Trip Ended\nDistance Travelled: " + this.distance + " kms", Toast.LENGTH_SHORT).show();
            // Saved as an empty string rather than removed, then persisted by save().
            SharedPreferenceUtil.putValue("KM", "");
            SharedPreferenceUtil.save();
            Constants.currentTripID = "";
            Constants.currentAppointmentID = "";
            Constants.currentTranport = "";
            Constants.currentTripType = "";
            Utils.stopLocationUpdates();
            fragment.loadRecentRecords();
        }
    }
}
