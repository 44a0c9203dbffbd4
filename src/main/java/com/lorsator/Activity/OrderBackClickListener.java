/*
 * Click handler that runs the order-details activity's own back handling through onBackPressed.
 */
package com.lorsator.Activity;

import android.view.View;

class OrderBackClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderBackClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
