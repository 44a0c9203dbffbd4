/*
 * Logs out from the payment result screen through Constants.logOut, the same call that the main
 * screen's logout button makes.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class PaymentLogoutClickListener implements View.OnClickListener {
    final PaymentResultActivity activity;

    PaymentLogoutClickListener(PaymentResultActivity paymentResultActivity) {
        this.activity = paymentResultActivity;
    }

    @Override
    public void onClick(View v) {
        Constants.logOut(this.activity);
    }
}
