package com.lorsator.Activity;

import android.view.View;

class MakeOrderProceedListener implements View.OnClickListener {
    final MakeOrderActivity activity;

    MakeOrderProceedListener(MakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trial panel is hidden before the order is submitted as a trial.
        this.activity.rlOrderTrial.setVisibility(View.GONE);
        this.activity.submitOrder("proceed_order", "trial");
    }
}
