/*
 * Opens MainActivity from the payment result screen and finishes that screen, so pressing back
 * from home does not return to the result.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class PaymentHomeClickListener implements View.OnClickListener {
    final PaymentResultActivity activity;

    PaymentHomeClickListener(PaymentResultActivity paymentResultActivity) {
        this.activity = paymentResultActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
