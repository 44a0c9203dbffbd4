/*
 * Serves an on-screen back control on the delivery details screen, holding the activity it acts
 * on.
 */
package com.lorsator.Activity;

import android.view.View;

class DeliveryDetailsBackClickListener implements View.OnClickListener {
    final DeliveryDetailsActivity activity;

    DeliveryDetailsBackClickListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to onBackPressed, so it behaves the same as the system back button.
        activity.onBackPressed();
    }
}
