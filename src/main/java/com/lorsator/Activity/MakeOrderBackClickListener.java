/*
 * Back button handler for the order screen; it hands off to the activity's own back handling, the
 * same path the system back key takes.
 */
package com.lorsator.Activity;

import android.view.View;

class MakeOrderBackClickListener implements View.OnClickListener {
    final MakeOrderActivity activity;

    MakeOrderBackClickListener(MakeOrderActivity makeOrderActivity) {
        activity = makeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
