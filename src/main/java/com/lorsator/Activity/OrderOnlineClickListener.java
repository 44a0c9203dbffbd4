/*
 * Chooses online payment for the order. It hides the mode picker, marks the full amount as paid
 * with status "Online" and type "COMPLETED", and then requests a transaction id for that amount as
 * a string.
 */
package com.lorsator.Activity;

import android.view.View;

class OrderOnlineClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderOnlineClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.orderPaymentLayout.setVisibility(View.GONE);
        this.activity.paidAmount = this.activity.amount;
        this.activity.paymentStatus = "Online";
        this.activity.paymentType = "COMPLETED";
        this.activity.fetchTransactionId("" + this.activity.amount);
    }
}
