/*
 * Shows the order or trial options panel and unchecks both radio buttons, so each time it opens
 * neither choice is preselected.
 */
package com.lorsator.Activity;

import android.view.View;

class ShowAndResetOptionsClickListener implements View.OnClickListener {
    final MakeOrderActivity activity;

    ShowAndResetOptionsClickListener(MakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rlOrderTrial.setVisibility(View.VISIBLE);
        activity.rbtnOrder.setChecked(false);
        activity.rbtnTrial.setChecked(false);
    }
}
