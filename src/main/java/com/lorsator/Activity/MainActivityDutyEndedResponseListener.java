/*
 * Handles the server reply after duty ends. On a success status it shows a toast and blanks the
 * shared current trip, appointment, transport and trip-type values. It then stops location updates
 * and loads the home fragment unless the launching intent carries a navigation extra. A failed
 * status does nothing, and any exception in these steps is printed and swallowed.
 */
package com.lorsator.Activity;

import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Fragment.HomeFragment;
import com.lorsator.Helper.Utils;
import com.lorsator.Helper.WebResponse;

class MainActivityDutyEndedResponseListener implements WebResponse.Listener<String> {


    final MainActivity activity;

    MainActivityDutyEndedResponseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(boolean status, String response) {
        if (status) {
            try {
                Toast.makeText(activity, "Duty Ended", Toast.LENGTH_SHORT).show();
                // Set to empty strings, not null, so later code that calls methods on these shared
                // values still gets a string.
                Constants.currentTripID = "";
                Constants.currentAppointmentID = "";
                Constants.currentTranport = "";
                Constants.currentTripType = "";
                Utils.stopLocationUpdates();
                // With a navigation extra present the current fragment stays in place, and only
                // the shared state above is reset.
                if (!activity.getIntent().hasExtra("navigation")) {
                    activity.loadFragment(new HomeFragment(), "homefragment");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
