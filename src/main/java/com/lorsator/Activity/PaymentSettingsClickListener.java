/*
 * Opens MainActivity with the extra "navigation" set to "settings" and finishes the payment result
 * screen, so the result screen is not kept beneath it.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class PaymentSettingsClickListener implements View.OnClickListener {
    final PaymentResultActivity activity;

    PaymentSettingsClickListener(PaymentResultActivity paymentResultActivity) {
        this.activity = paymentResultActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("navigation", "settings");
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
