/*
 * Empty web callback built by PaymentSosClickListener; the stored click listener is kept but never
 * read.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

/**
 * The SOS outcome is ignored, whether the request succeeded or failed.
 */
class PaymentSosResponseListener implements WebResponse.Listener<String> {
    final PaymentSosClickListener clickListener;

    @Override
    public void onResponse(boolean success, String response) {
    }

    PaymentSosResponseListener(PaymentSosClickListener paymentSosClickListener) {
        this.clickListener = paymentSosClickListener;
    }
}
