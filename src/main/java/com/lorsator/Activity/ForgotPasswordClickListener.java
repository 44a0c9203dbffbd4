/*
 * Handles the forgot-password button. When the username field has non-blank text, it posts that
 * username through WebRequest to Constants.FORGETPASSWORD and hands the reply to
 * ForgotPasswordResponseListener. Otherwise it shows a toast asking for the username.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

import com.lorsator.Constants.Constants;
import com.lorsator.Helper.WebRequest;

import java.util.HashMap;

class ForgotPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgotPasswordClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


        boolean isValid = true;
        if (activity.forgotUsernameField.getText().toString().trim().isEmpty()) {
            isValid = false;
        }
        if (isValid) {
            HashMap<String, String> map = new HashMap<>();
            // The untrimmed text is sent, so surrounding spaces reach the server; only the blank
            // check trims.
            map.put("username", activity.forgotUsernameField.getText().toString());
            WebRequest requestor = new WebRequest();
            // Passing this lets the response listener reach the activity through owner.activity.
            requestor.postMethod(activity, Constants.FORGETPASSWORD, map, new ForgotPasswordResponseListener(this));
        } else if (activity.forgotUsernameField.getText().toString().trim().isEmpty())
            Toast.makeText(activity, "Please enter Username.", Toast.LENGTH_SHORT).show();
    }
}
