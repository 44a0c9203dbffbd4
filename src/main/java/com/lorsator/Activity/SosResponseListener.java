package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

/**
 * Receives the reply of the SOS request started from the delivery screen; onResponse takes no
 * action for success or failure.
 */
class SosResponseListener implements WebResponse.Listener<String> {
    final DeliveryDetailsActivity activity;

    SosResponseListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isSuccess, String response) {
    }
}
