/*
 * Opens the main screen from the delivery details screen. The delivery screen is not finished, so
 * it stays on the back stack.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class DeliveryNavigateToMainListener implements View.OnClickListener {
    final DeliveryDetailsActivity activity;

    DeliveryNavigateToMainListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
