/*
 * Reset handler for the order screen. It shows the rlCnp layout again and unchecks both the yes
 * and no buttons, so neither option is selected.
 */
package com.lorsator.Activity;

import android.view.View;

class MakeOrderResetClickListener implements View.OnClickListener {
    final MakeOrderActivity activity;

    MakeOrderResetClickListener(MakeOrderActivity makeOrderActivity) {
        activity = makeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.rlCnp.setVisibility(View.VISIBLE);
        activity.rbtnYes.setChecked(false);
        activity.rbtnNo.setChecked(false);
    }
}
