/*
 * Handles the server reply after a trip ends. On a success status it hides the trip image and
 * toasts the stored distance. It then blanks the distance and the shared trip values, stops
 * location updates and loads the home fragment unless a navigation extra is present. A failed
 * status changes nothing.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;
import com.lorsator.Fragment.HomeFragment;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebResponse;

class MainActivityTripEndedResponseListener implements WebResponse.Listener<String> {
    final MainActivity activity;

    MainActivityTripEndedResponseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(boolean status, String response) {
        if (status) {
            activity.tripImage.setVisibility(View.GONE);
            // KM is read for the toast before it is blanked below, so these steps must stay in
            // this order; a missing key shows 0.0.
            Toast.makeText(activity, "Trip Ended\nDistance Travelled: " + SharedPreferenceUtil.getString("KM", "0.0") + " kms", Toast.LENGTH_SHORT).show();
            // Blanked and saved so that the next trip's distance does not start from this trip's
            // total.
            SharedPreferenceUtil.putValue("KM", "");
            SharedPreferenceUtil.save();
            Constants.currentTripID = "";
            Constants.currentAppointmentID = "";
            Constants.currentTranport = "";
            Constants.currentTripType = "";
            Utils.stopLocationUpdates();
            if (!activity.getIntent().hasExtra("navigation")) {
                activity.loadFragment(new HomeFragment(), "homefragment");
            }
        }
    }
}
