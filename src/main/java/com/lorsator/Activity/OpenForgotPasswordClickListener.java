/*
 * Login-screen click handler that opens ForgetPasswordActivity with a plain intent, without
 * finishing LoginActivity.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class OpenForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
    }
}
