/*
 * Logs the user out from the main screen by passing the activity to Constants.logOut when clicked.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class MainLogoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainLogoutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Constants.logOut(this.activity);
    }
}
