/*
 * Starts a trip rejection. It records "reject" as the pending status and shows the cancel-reason
 * layout, without sending anything yet.
 */
package com.lorsator.Activity;

import android.view.View;

class TripRejectClickListener implements View.OnClickListener {
    final TripActivity activity;

    TripRejectClickListener(TripActivity tripActivity) {
        this.activity = tripActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pendingStatus = "reject";
        this.activity.cancelReasonLayout.setVisibility(View.VISIBLE);
    }
}
