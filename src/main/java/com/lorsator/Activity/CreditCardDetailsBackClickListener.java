/*
 * Back button handler for the card details screen; it hands off to the activity's own back
 * handling, the same path the system back key takes.
 */
package com.lorsator.Activity;

import android.view.View;

class CreditCardDetailsBackClickListener implements View.OnClickListener {

    final CreditCardDetails activity;

    CreditCardDetailsBackClickListener(CreditCardDetails creditCardDetails) {
        activity = creditCardDetails;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
