/*
 * Accepts the offered trip by calling the static TripActivity.sendTripAcceptReject with "accept"
 * and an empty second string.
 */
package com.lorsator.Activity;

import android.view.View;

class TripAcceptClickListener implements View.OnClickListener {
    final TripActivity activity;

    TripAcceptClickListener(TripActivity tripActivity) {
        this.activity = tripActivity;
    }

    @Override
    public void onClick(View v) {
        TripActivity.sendTripAcceptReject(this.activity, "accept", "");
    }
}
