/*
 * Dismiss handler that only hides the cancel-reason panel; pendingStatus and any reason already
 * typed are left as they are.
 */
package com.lorsator.Activity;

import android.view.View;

class TripDismissClickListener implements View.OnClickListener {
    final TripActivity activity;

    TripDismissClickListener(TripActivity tripActivity) {
        activity = tripActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelReasonLayout.setVisibility(View.GONE);
    }
}
