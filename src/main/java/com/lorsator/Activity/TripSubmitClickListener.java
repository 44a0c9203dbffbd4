/*
 * Submit handler for the trip reason form. A blank or whitespace-only reason is refused with a
 * toast. Otherwise a pendingStatus of "reject" sends a trip rejection, and any other value sends a
 * duty cancellation.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class TripSubmitClickListener implements View.OnClickListener {
    final TripActivity activity;

    TripSubmitClickListener(TripActivity tripActivity) {
        activity = tripActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.reasonEdit.getText().toString().trim().equals("")) {
            Toast.makeText(activity, "Please enter Reason.", Toast.LENGTH_SHORT).show();
        } else {
            if (activity.pendingStatus.equals("reject")) {
                // The untrimmed text is sent, so leading and trailing spaces reach the request;
                // trimming is used only for the blank check.
                TripActivity.sendTripAcceptReject(activity, "reject", activity.reasonEdit.getText().toString());
            } else {
                TripActivity.sendCancelDuty(activity, "yes", activity.reasonEdit.getText().toString());
            }
        }
    }
}
