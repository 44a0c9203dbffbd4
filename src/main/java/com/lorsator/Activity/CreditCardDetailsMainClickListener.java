/*
 * Opens MainActivity on click but does not finish this screen, so pressing back from the main
 * screen returns here, unlike the home handler.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class CreditCardDetailsMainClickListener implements View.OnClickListener {

    final CreditCardDetails activity;

    CreditCardDetailsMainClickListener(CreditCardDetails creditCardDetails) {
        activity = creditCardDetails;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
