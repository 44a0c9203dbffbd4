/*
 * On the payment result screen the back control does not close the screen; it calls
 * fetchDutyDetails on the activity instead.
 */
package com.lorsator.Activity;

import android.view.View;

class PaymentBackClickListener implements View.OnClickListener {
    final PaymentResultActivity activity;

    PaymentBackClickListener(PaymentResultActivity paymentResultActivity) {
        this.activity = paymentResultActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.fetchDutyDetails();
    }
}
