/*
 * Starts an SOS request from the main screen, with MainSosResponseListener as the callback.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Helper.Utils;

class MainSosClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSosClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // sosPending is already true before Utils.sosIntegration is called.
        this.activity.sosPending = true;
        Utils.sosIntegration(this.activity, new MainSosResponseListener(this));
    }
}
