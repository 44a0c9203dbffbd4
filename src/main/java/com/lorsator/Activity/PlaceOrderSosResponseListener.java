/*
 * Receives the reply to the SOS request from the order placement screen and keeps a reference to
 * the click handler that created it; onResponse ignores the status and body.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class PlaceOrderSosResponseListener implements WebResponse.Listener<String> {
    final PlaceOrderSosClickListener parent;

    PlaceOrderSosResponseListener(PlaceOrderSosClickListener placeOrderSosClickListener) {
        parent = placeOrderSosClickListener;
    }

    @Override
    public void onResponse(boolean status, String response) {
        //Do Nothing
    }
}
