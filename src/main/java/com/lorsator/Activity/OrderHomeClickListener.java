/*
 * Opens MainActivity from order details and finishes the order screen, so pressing back from home
 * does not return to it.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class OrderHomeClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderHomeClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
