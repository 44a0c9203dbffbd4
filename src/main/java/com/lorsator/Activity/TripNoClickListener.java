/*
 * "No" handler on the trip screen. It hides the start-trip panel and calls sendCancelDuty with
 * "no" and an empty reason, without opening the reason form.
 */
package com.lorsator.Activity;

import android.view.View;

class TripNoClickListener implements View.OnClickListener {

    final TripActivity activity;

    TripNoClickListener(TripActivity tripActivity) {
        activity = tripActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startTripLayout.setVisibility(View.GONE);
        TripActivity.sendCancelDuty(activity, "no", "");

    }
}
