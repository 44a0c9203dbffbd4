/*
 * Drives the single trip button. An active duty ends the trip. Otherwise, once the location
 * progress bar is gone, the button starts the trip, or first loads the transport list when no
 * customer transport is set.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;

class TripButtonClickListener implements View.OnClickListener{
    final TripActivity activity;

    TripButtonClickListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dutyActive) {
            activity.endTrip();
        } else {
            // A progress bar that is INVISIBLE matches neither check, so the click does nothing.
            if (activity.progressBar.getVisibility() == View.GONE) {
                if (Constants.customerTranport.equals(""))
                    activity.loadTransportationList();
                else activity.startTrip();
            } else if (activity.progressBar.getVisibility() == View.VISIBLE)
                Toast.makeText(activity, "Please wait, updating your location.", Toast.LENGTH_SHORT).show();

        }
    }
}
