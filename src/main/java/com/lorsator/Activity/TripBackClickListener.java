/*
 * Sends a click on the trip screen's back view through the activity's normal Back handling.
 */
package com.lorsator.Activity;

import android.view.View;

class TripBackClickListener implements View.OnClickListener{
    final TripActivity activity;

    TripBackClickListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
