/*
 * Logs out through Constants.logOut, passing the trip activity, whenever the attached view is
 * clicked.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Constants.Constants;

class TripLogoutClickListener implements View.OnClickListener{
    final TripActivity activity;

    TripLogoutClickListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Constants.logOut(activity);
    }
}
