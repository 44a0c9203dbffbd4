/*
 * Fetches the duty details through the payment result activity when clicked, the same action the
 * submit button's listener performs.
 */
package com.lorsator.Activity;

import android.view.View;

class PaymentConfirmClickListener implements View.OnClickListener
{
    PaymentConfirmClickListener(PaymentResultActivity paymentResultActivity)
    {
        this.activity = paymentResultActivity;
    }

    final PaymentResultActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.fetchDutyDetails();
    }
}
