package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class LogOutClickListener implements View.OnClickListener {
    final DeliveryDetailsActivity activity;

    LogOutClickListener(DeliveryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All log-out work is delegated to Constants.logOut with this activity.
        Constants.logOut(activity);
    }
}
