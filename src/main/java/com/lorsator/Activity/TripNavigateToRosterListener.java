/*
 * Returns from the trip screen to the main screen with the "navigation" extra set to "roster". It
 * finishes the trip screen so that back does not return to it.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class TripNavigateToRosterListener implements View.OnClickListener {
    final TripActivity activity;

    TripNavigateToRosterListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent main = new Intent(activity, MainActivity.class);
        main.putExtra("navigation", "roster");
        activity.startActivity(main);
        activity.finish();
    }
}
