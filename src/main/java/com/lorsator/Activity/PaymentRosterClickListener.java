/*
 * Opens MainActivity with the extra "navigation" set to "roster" and finishes the payment result
 * screen; acting on that extra is left to MainActivity.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class PaymentRosterClickListener implements View.OnClickListener {
    final PaymentResultActivity activity;

    PaymentRosterClickListener(PaymentResultActivity paymentResultActivity) {
        this.activity = paymentResultActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("navigation", "roster");
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
