/*
 * Handles proceeding from the rlOrderTrial prompt: hides that layout, then calls submitOrder with
 * "proceed_order" and "purchased".
 */
package com.lorsator.Activity;

import android.view.View;

class ProceedOrderClickListener implements View.OnClickListener {
    final MakeOrderActivity makeOrderActivity;

    ProceedOrderClickListener(MakeOrderActivity makeOrderActivity){
        this.makeOrderActivity = makeOrderActivity;
    }

    @Override
    public void onClick(View view) {
        makeOrderActivity.rlOrderTrial.setVisibility(View.GONE);
        makeOrderActivity.submitOrder("proceed_order","purchased");
    }
}
