/*
 * Start-trip handler. It requires active duty and then chooses an action from the customer
 * transport and the stored isDutyCancel value. STORE transport always loads the appointment
 * details. For any other transport, "no" loads them and "yes" shows a cancelled-duty toast. Any
 * other value shows the start-trip panel, where the user can answer.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Constants.SharedPreferenceUtil;

class TripStartClickListener implements View.OnClickListener {
    final TripActivity activity;

    TripStartClickListener(TripActivity tripActivity) {
        activity = tripActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dutyActive) {
            if (!Constants.customerTranport.equals("STORE")) {
                // An unset preference reads as an empty string, which matches neither "no" nor
                // "yes" and falls through to showing the panel.
                if (SharedPreferenceUtil.getString("isDutyCancel", "").equals("no")) {
                    activity.loadAppointmentDetails();
                } else if (SharedPreferenceUtil.getString("isDutyCancel", "").equals("yes")) {
                    Toast.makeText(activity, "Duty is cancel from your side.", Toast.LENGTH_SHORT).show();
                } else {
                    activity.startTripLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.loadAppointmentDetails();
            }
        } else {
            Toast.makeText(activity, "Please start your trip first", Toast.LENGTH_SHORT).show();
        }
    }
}
