/*
 * Web response callback for PlaceOrderActivity that ignores the reply; onResponse has no body, so
 * status and response go unused.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class PlaceOrderNoopResponseListener implements WebResponse.Listener<String> {

    final PlaceOrderActivity activity;

    PlaceOrderNoopResponseListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean status, String response) {
    }
}
