/*
 * Swaps the order payment layout for the partial payment panel, wires its pay, cash and cancel
 * buttons, and focuses the amount field.
 */
package com.lorsator.Activity;

import android.view.View;

class ShowPaymentPanelClickListener implements View.OnClickListener {
    final OrderDetailsActivity owner;

    ShowPaymentPanelClickListener(OrderDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.partialPaymentLayout.setVisibility(View.VISIBLE);
        owner.orderPaymentLayout.setVisibility(View.GONE);

        // Each opening sets new listeners that hold this one and use it to reach the order screen.
        owner.payText.setOnClickListener(new OnlinePaymentClickListener(this));
        owner.codPartialText.setOnClickListener(new CashPaymentClickListener(this));
        owner.cancelText.setOnClickListener(new HidePanelClickListener(this));
        owner.partialAmountEdit.requestFocus();
    }
}
