/*
 * Click listener that holds the forgot-password activity and forwards taps to onBackPressed, so
 * any override there also applies to this control.
 */
package com.lorsator.Activity;

import android.view.View;

/**
 * Back arrow on the forgot-password screen; it uses the activity's normal back handling.
 */
class ForgetPasswordBackClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordBackClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
