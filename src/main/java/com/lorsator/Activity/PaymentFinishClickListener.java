/*
 * Closes the payment result screen on click by calling finish on it, returning to whatever screen
 * lies below.
 */
package com.lorsator.Activity;

import android.view.View;

class PaymentFinishClickListener implements View.OnClickListener
{
    PaymentFinishClickListener(PaymentResultActivity activity)
    {
        this.activity = activity;
    }

    final PaymentResultActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
