/*
 * Accepts a reply for the payment result screen and returns without reading either the status or
 * the result text.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class PaymentResultIgnoringResponse implements WebResponse.Listener<String>
{
    PaymentResultIgnoringResponse(PaymentResultActivity activity)
    {
        this.activity = activity;
    }

    final PaymentResultActivity activity;

    @Override
    public void onResponse(boolean status, String result)
    {

    }
}
