/*
 * Home button handler that opens MainActivity.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class CreditCardDetailsHomeClickListener implements View.OnClickListener {

    final CreditCardDetails activity;

    CreditCardDetailsHomeClickListener(CreditCardDetails creditCardDetails) {
        activity = creditCardDetails;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Runs after the start, so this screen and the activities below it that share its affinity
        // close, leaving the main screen.
        activity.finishAffinity();
    }
}
