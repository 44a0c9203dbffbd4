/*
 * Sends an SOS request from the payment result screen with PaymentSosResponseListener as the
 * callback; unlike the main screen's SOS button, it sets no pending flag first.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

class PaymentSosClickListener implements View.OnClickListener {
    final PaymentResultActivity activity;

    PaymentSosClickListener(PaymentResultActivity paymentResultActivity) {
        this.activity = paymentResultActivity;
    }

    @Override
    public void onClick(View v) {
        Utils.sosIntegration(this.activity, new PaymentSosResponseListener(this));
    }
}
