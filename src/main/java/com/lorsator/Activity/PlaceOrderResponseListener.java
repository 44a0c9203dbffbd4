/*
 * Web response listener whose callback ignores both the status and the body, so a reply of either
 * kind changes nothing on screen.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class PlaceOrderResponseListener implements WebResponse.Listener<String> {
    final PlaceOrderActivity activity;

    PlaceOrderResponseListener(PlaceOrderActivity placeOrderActivity) {
        activity = placeOrderActivity;
    }

    @Override
    public void onResponse(boolean status, String response) {
        //Do nothing
    }
}
