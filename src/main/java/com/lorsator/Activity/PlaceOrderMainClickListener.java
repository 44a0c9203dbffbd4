/*
 * Opens MainActivity on click without finishing the order placement screen, so pressing back from
 * the main screen returns to it.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class PlaceOrderMainClickListener implements View.OnClickListener {
    final PlaceOrderActivity activity;

    PlaceOrderMainClickListener(PlaceOrderActivity placeOrderActivity) {
        activity = placeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent =
                new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
