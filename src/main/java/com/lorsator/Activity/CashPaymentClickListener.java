/*
 * Checks the partial amount typed on the order screen's payment panel. When it is valid, records
 * it as a cash payment and posts the payment details.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class CashPaymentClickListener implements View.OnClickListener {
    final ShowPaymentPanelClickListener owner;

    CashPaymentClickListener(ShowPaymentPanelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Empty text gets its own prompt. Any other text must parse to at least 1 and at most the
        // order amount.
        if (!owner.owner.partialAmountEdit.getText().toString().equals("")) {
            Double enteredAmount;
            try {
                enteredAmount = Double.parseDouble(owner.owner.partialAmountEdit.getText().toString());
            } catch (NumberFormatException e) {
                // Text that is no number, such as a lone ".", counts as an invalid amount.
                enteredAmount = 0.0;
            }
            if (enteredAmount >= 1 && enteredAmount <= Double.parseDouble(owner.owner.amount)) {
                // With an order amount of "500", entering 500 marks the payment COMPLETED and
                // entering 200 marks it PARTIAL, stored as "200.0".
                if (enteredAmount == Double.parseDouble(owner.owner.amount)) {
                    owner.owner.paymentType = "COMPLETED";
                } else {
                    owner.owner.paymentType = "PARTIAL";
                }

                owner.owner.paymentStatus = "Cash";
                owner.owner.paidAmount = "" + enteredAmount;
                owner.owner.postPaymentDetails("0", "0", false);
            } else {
                Toast.makeText(owner.owner, "Please enter valid Amount.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.owner, "Please enter Partial Amount.", Toast.LENGTH_SHORT).show();
        }
    }
}
