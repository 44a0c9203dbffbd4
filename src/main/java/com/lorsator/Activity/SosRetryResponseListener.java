package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

/**
 * Receives the reply of the SOS request retried once permission code 333 is granted; onResponse
 * takes no action either way.
 */
class SosRetryResponseListener implements WebResponse.Listener<String> {
    final DeliveryDetailsActivity activity;

    SosRetryResponseListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isSuccess, String response) {
    }
}
