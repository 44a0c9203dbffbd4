/*
 * Gets the SOS reply for the order details screen and discards it; this handler reads neither the
 * status nor the response.
 */
package com.lorsator.Activity;

import com.lorsator.Helper.WebResponse;

class SosIgnoringResponseForOrder implements WebResponse.Listener<String>
{
    SosIgnoringResponseForOrder(OrderDetailsSosClickListener sosClickListener)
    {
        this.sosClickListener = sosClickListener;
    }

    final OrderDetailsSosClickListener sosClickListener;

    @Override
    public void onResponse(boolean status, String response)
    {

    }
}
