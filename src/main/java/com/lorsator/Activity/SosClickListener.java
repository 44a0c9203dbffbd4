/*
 * Passes the DeliveryDetailsActivity it was built with to Utils.sosIntegration on every click; the
 * response listener is given this click listener, not the activity.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

/**
 * Starts SOS on each click. DeliverySosResponseListener discards the response.
 */
class SosClickListener implements View.OnClickListener{
    final DeliveryDetailsActivity activity;

    SosClickListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.sosIntegration(activity, new DeliverySosResponseListener(this));
    }
}
