/*
 * Receives the reply to the trip screen's SOS request and keeps the click handler that created it;
 * onResponse ignores the status and body.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class TripSosResponseListener implements WebResponse.Listener<String> {

    final TripSosClickListener parent;

    TripSosResponseListener(TripSosClickListener tripSosClickListener) {
        parent = tripSosClickListener;
    }

    @Override
    public void onResponse(boolean status, String response) {
        //Do Nothing
    }
}
