/*
 * Records a cash payment for the order. It sets the type to "CASH" and the status to "Cash",
 * treats the full amount as paid, and then posts the payment details.
 */
package com.lorsator.Activity;

import android.view.View;

class OrderCashClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    OrderCashClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // The payment mode picker goes away once a choice is made.
        this.activity.orderPaymentLayout.setVisibility(View.GONE);
        this.activity.paymentType = "CASH";
        this.activity.paymentStatus = "Cash";
        this.activity.paidAmount = this.activity.amount;
        // Unlike the online option, this path fetches no transaction id and goes straight to
        // posting, with "0", "0" and false as arguments.
        this.activity.postPaymentDetails("0", "0", false);
    }
}
