/*
 * Cancel button handler on the trip screen. It hides the start-trip panel, records "cancel" as the
 * pending status and shows the reason form.
 */
package com.lorsator.Activity;

import android.view.View;

class TripCancelClickListener implements View.OnClickListener {
    final TripActivity activity;

    TripCancelClickListener(TripActivity tripActivity) {
        activity = tripActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startTripLayout.setVisibility(View.GONE);
        // TripSubmitClickListener reads this value; any value other than "reject" makes the submit
        // send a duty cancellation with the typed reason.
        activity.pendingStatus = "cancel";
        activity.cancelReasonLayout.setVisibility(View.VISIBLE);
    }
}
