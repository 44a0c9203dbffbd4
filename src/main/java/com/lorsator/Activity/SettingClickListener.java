/*
 * Handles a click on a settings control in DeliveryDetailsActivity by showing a short toast, and
 * does nothing else.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class SettingClickListener implements View.OnClickListener {

    final DeliveryDetailsActivity activity;

    SettingClickListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "You pressed Setting Button", Toast.LENGTH_SHORT).show();
    }
}
