package com.lorsator.Activity;

import android.view.View;

/**
 * Back arrow on the forgot-password screen; it uses the activity's normal back handling.
 */
class BackClickListener3 implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    BackClickListener3(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
