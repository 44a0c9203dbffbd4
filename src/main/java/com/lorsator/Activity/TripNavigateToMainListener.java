/*
 * Returns from the trip screen to the main screen with no navigation extra, and finishes the trip
 * screen so it leaves the back stack.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class TripNavigateToMainListener implements View.OnClickListener {
    final TripActivity activity;

    TripNavigateToMainListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent main = new Intent(activity, MainActivity.class);
        activity.startActivity(main);
        activity.finish();
    }
}
