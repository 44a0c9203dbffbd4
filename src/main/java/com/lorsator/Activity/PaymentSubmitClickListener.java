/*
 * Calls fetchDutyDetails on the payment result activity for a submit click, matching what the
 * confirm listener does.
 */
package com.lorsator.Activity;

import android.view.View;

class PaymentSubmitClickListener implements View.OnClickListener
{
    PaymentSubmitClickListener(PaymentResultActivity paymentResultActivity)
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
