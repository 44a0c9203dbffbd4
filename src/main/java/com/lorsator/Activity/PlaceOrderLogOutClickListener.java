/*
 * Log-out button handler for the order placement screen; all log-out work is left to
 * Constants.logOut, with this activity as the context.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class PlaceOrderLogOutClickListener implements View.OnClickListener {
    final PlaceOrderActivity activity;

    PlaceOrderLogOutClickListener(PlaceOrderActivity placeOrderActivity) {
        activity = placeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        Constants.logOut(activity);
    }
}
