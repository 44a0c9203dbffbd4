/*
 * Click handler that hides the transport-mode panel through TripActivity's static rlTransportMode
 * field rather than through the held activity.
 */
package com.lorsator.Activity;

import android.view.View;

class HideTransportModeClickListener implements View.OnClickListener {
    final TripActivity activity;

    HideTransportModeClickListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TripActivity.rlTransportMode.setVisibility(View.GONE);
    }
}
