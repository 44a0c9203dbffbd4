/*
 * SOS handler for the trip screen. It sets the activity's sosEnabled flag before starting the SOS
 * request, whose reply goes to a listener tied to this handler.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

class TripSosClickListener implements View.OnClickListener {
    final TripActivity parent;

    TripSosClickListener(TripActivity tripActivity) {
        parent = tripActivity;
    }

    @Override
    public void onClick(View v) {
        parent.sosEnabled = true;
        Utils.sosIntegration(parent, new TripSosResponseListener(this));
    }
}
