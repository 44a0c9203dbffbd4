/*
 * Opens MainActivity on click without finishing the order screen, so pressing back from the main
 * screen returns to it.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class MakeOrderMainClickListener implements View.OnClickListener {

    final MakeOrderActivity activity;

    MakeOrderMainClickListener(MakeOrderActivity makeOrderActivity) {
        activity = makeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
