/*
 * Settings button handler for the order screen; its only action is a short toast reporting the
 * press, and no order state changes.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class MakeOrderSettingsClickListener implements View.OnClickListener {
    final MakeOrderActivity activity;

    MakeOrderSettingsClickListener(MakeOrderActivity makeOrderActivity) {
        activity = makeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        //code for setting button
        Toast.makeText(activity, "You pressed Setting Button", Toast.LENGTH_SHORT).show();
    }
}
