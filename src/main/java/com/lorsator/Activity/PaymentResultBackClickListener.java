/*
 * Holds the payment result activity and hands each tap to its onBackPressed, so any override there
 * also governs this control.
 */
package com.lorsator.Activity;

import android.view.View;

/**
 * Back control on the payment result screen; behaves like the system Back key.
 */
class PaymentResultBackClickListener implements View.OnClickListener {
    final PaymentResultActivity activity;

    PaymentResultBackClickListener(PaymentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
