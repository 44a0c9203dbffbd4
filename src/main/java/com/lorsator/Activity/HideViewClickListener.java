/*
 * Hides the order or trial options panel of the order screen when the bound view is tapped.
 */
package com.lorsator.Activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final MakeOrderActivity activity;

    HideViewClickListener(MakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rlOrderTrial.setVisibility(View.GONE);
    }
}
