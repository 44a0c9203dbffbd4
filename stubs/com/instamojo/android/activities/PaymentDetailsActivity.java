package com.instamojo.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.instamojo.android.models.Order;

/**
 * Stand-in for the Instamojo SDK's payment screen (billing, not served). It takes no payment: it
 * hands the created order's ids straight back, and the payment stays unpaid at the gateway.
 */
public class PaymentDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Order order = (Order) getIntent().getSerializableExtra("order");
        Intent data = new Intent();
        data.putExtra("orderId", order.getId());
        data.putExtra("transactionID", order.getTransactionID());
        data.putExtra("paymentID", order.getPaymentID());
        setResult(RESULT_OK, data);
        finish();
    }
}
