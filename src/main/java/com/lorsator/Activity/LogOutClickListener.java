/*
 * Hands logout of the activity it holds to a shared helper in Constants, so one listener class
 * serves any screen that passes itself in.
 */
package com.lorsator.Activity;

import android.app.Activity;
import android.view.View;

import com.lorsator.Constants.Constants;

/**
 * Footer logout of DeliveryDetailsActivity and OrderDetailsActivity.
 */
class LogOutClickListener implements View.OnClickListener {
    final Activity activity;

    LogOutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Constants.logOut(activity);
    }
}
