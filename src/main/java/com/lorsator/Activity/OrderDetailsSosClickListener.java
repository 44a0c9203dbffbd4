/*
 * Starts the SOS flow from the order details screen via Utils.sosIntegration, with a listener that
 * drops whatever result that call delivers.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

class OrderDetailsSosClickListener implements View.OnClickListener
{
    OrderDetailsSosClickListener(OrderDetailsActivity activity)
    {
        this.activity = activity;
    }

    final OrderDetailsActivity activity;

    @Override
    public void onClick(View view)
    {
        Utils.sosIntegration(activity, new SosIgnoringResponseForOrder(this));
    }
}
