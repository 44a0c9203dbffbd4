/*
 * Returns from the trip screen to the main screen with the "navigation" extra set to "settings".
 * It finishes the trip screen so that back does not return to it.
 */
package com.lorsator.Activity;

import android.content.Intent;
import android.view.View;

class TripNavigateToSettingsListener implements View.OnClickListener {
    final TripActivity activity;

    TripNavigateToSettingsListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent main = new Intent(activity, MainActivity.class);
        main.putExtra("navigation", "settings");
        activity.startActivity(main);
        activity.finish();
    }
}
