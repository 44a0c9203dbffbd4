/*
 * Click handler that forwards every press to MainActivity.endCurrentTrip and ignores which view
 * was clicked.
 */
package com.lorsator.Activity;

import android.view.View;

class MainActivityActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityActionClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.endCurrentTrip();
    }
}
