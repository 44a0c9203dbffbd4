/*
 * Handles the end-of-duty reply for TripActivity. On success it hides the trip and bedside
 * buttons, marks the duty inactive, clears the current trip, appointment, transport and trip type
 * in Constants, and goes back. A failed reply leaves all of that unchanged.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebResponse;

class TripEndListener implements WebResponse.Listener<String> {
    final TripActivity activity;

    TripEndListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isResultSuccess, String result) {
        if (isResultSuccess) {
            try {
                activity.tripImage.setVisibility(View.GONE);
                activity.bedSideImage.setVisibility(View.GONE);
                Toast.makeText(activity, "Duty Ended", Toast.LENGTH_SHORT).show();
                activity.dutyActive = false;
                Constants.currentTripID = "";
                Constants.currentAppointmentID = "";
                Constants.currentTranport = "";
                Constants.currentTripType = "";
                // Runs after the shared state is cleared, so the screen returned to sees no
                // current trip.
                activity.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
