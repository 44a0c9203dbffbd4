/*
 * Settings button handler for the order placement screen; its only action is a short toast
 * reporting the press, and nothing else changes.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class PlaceOrderSettingsClickListener implements View.OnClickListener {
    final PlaceOrderActivity activity;

    PlaceOrderSettingsClickListener(PlaceOrderActivity placeOrderActivity) {
        activity = placeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "You pressed Setting Button", Toast.LENGTH_SHORT).show();
    }
}
