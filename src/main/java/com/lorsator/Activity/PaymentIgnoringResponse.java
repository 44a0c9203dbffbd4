/*
 * Receives a payment request's reply and leaves it unhandled, so neither success nor failure
 * changes the payment result screen.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class PaymentIgnoringResponse implements WebResponse.Listener<String>
{
    PaymentIgnoringResponse(PaymentResultActivity activity)
    {
        this.activity = activity;
    }

    final PaymentResultActivity activity;

    @Override
    public void onResponse(boolean status, String responseString)
    {

    }
}
