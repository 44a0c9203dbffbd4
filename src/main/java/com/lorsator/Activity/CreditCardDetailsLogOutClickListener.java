/*
 * Log-out handler that blanks the stored user name and persists it. It then opens the login screen
 * and closes this activity and those below it that share its affinity.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

import com.lorsator.Constants.SharedPreferenceUtil;

class CreditCardDetailsLogOutClickListener implements View.OnClickListener {

    final CreditCardDetails activity;

    CreditCardDetailsLogOutClickListener(CreditCardDetails creditCardDetails) {
        activity = creditCardDetails;
    }

    @Override
    public void onClick(View v) {
        SharedPreferenceUtil.putValue("user_name", "");
        // Saved before leaving, so the blank name is committed before the login screen starts.
        SharedPreferenceUtil.save();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finishAffinity();
    }
}
