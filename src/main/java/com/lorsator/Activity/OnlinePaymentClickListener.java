/*
 * Checks the partial amount on the order screen's payment panel. When it is valid, records it as
 * an online payment and asks for a transaction id for that amount.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class OnlinePaymentClickListener implements View.OnClickListener {
    final ShowPaymentPanelClickListener owner;

    OnlinePaymentClickListener(ShowPaymentPanelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.owner.partialAmountEdit.getText().toString().equals("")) {
            Double enteredAmount;
            try {
                enteredAmount = Double.parseDouble(owner.owner.partialAmountEdit.getText().toString());
            } catch (NumberFormatException e) {
                // Text that is no number, such as a lone ".", counts as an invalid amount.
                enteredAmount = 0.0;
            }
            // An amount counts only from 1 up to the order amount; blank text gets its own prompt.
            if (enteredAmount >= 1 && enteredAmount <= Double.parseDouble(owner.owner.amount)) {
                owner.owner.paidAmount = "" + enteredAmount;

                // With an order amount of "800", entering 800 gives COMPLETED and 250 gives
                // PARTIAL. In both cases paidAmount and the request carry the parsed value, such
                // as "250.0".
                if (enteredAmount == Double.parseDouble(owner.owner.amount)) {
                    owner.owner.paymentType = "COMPLETED";
                } else {
                    owner.owner.paymentType = "PARTIAL";
                }

                owner.owner.paymentStatus = "Online";
                owner.owner.fetchTransactionId("" + enteredAmount);
            } else {
                Toast.makeText(owner.owner, "Please enter valid Amount.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.owner, "Please enter partial Amount", Toast.LENGTH_SHORT).show();
        }
    }
}
