/*
 * Hides the partial payment panel of the order screen, reached through the payment panel listener
 * that created this one.
 */
package com.lorsator.Activity;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
    final ShowPaymentPanelClickListener owner;

    HidePanelClickListener(ShowPaymentPanelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.partialPaymentLayout.setVisibility(View.GONE);
    }
}
