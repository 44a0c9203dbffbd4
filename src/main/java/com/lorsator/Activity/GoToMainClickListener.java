/*
 * Click handler on the forgot-password screen that opens MainActivity with a plain intent; the
 * current activity is not finished here.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class GoToMainClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    GoToMainClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
