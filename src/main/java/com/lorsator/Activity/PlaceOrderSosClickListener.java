/*
 * SOS button handler. It calls Utils.sosIntegration with the activity and a response listener
 * built around this click handler, and that listener receives the reply.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

class PlaceOrderSosClickListener implements View.OnClickListener {
    final PlaceOrderActivity activity;

    PlaceOrderSosClickListener(PlaceOrderActivity placeOrderActivity) {
        activity = placeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        Utils.sosIntegration(activity, new PlaceOrderSosResponseListener(this));
    }
}
