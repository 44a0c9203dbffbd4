package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

/**
 * The SOS outcome is ignored, whether the request succeeded or failed.
 */
class SosResponseListener2 implements WebResponse.Listener<String> {
    final PaymentSosClickListener clickListener;

    @Override
    public void onResponse(boolean success, String response) {
    }

    SosResponseListener2(PaymentSosClickListener paymentSosClickListener) {
        this.clickListener = paymentSosClickListener;
    }
}
