/*
 * Back button handler for the order placement screen; it hands off to the activity's own back
 * handling, the same path the system back key takes.
 */
package com.lorsator.Activity;

import android.view.View;

class PlaceOrderBackClickListener implements View.OnClickListener {
    final PlaceOrderActivity activity;

    PlaceOrderBackClickListener(PlaceOrderActivity placeOrderActivity) {
        activity = placeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
