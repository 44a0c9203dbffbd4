/*
 * Switches the main screen to the roster view. It shows the header back arrow, sets the title to
 * "Roster" and loads a new RosterFragment under the tag "rosterfragment" on every click.
 */
package com.lorsator.Activity;

import android.view.View;

import com.lorsator.Fragment.RosterFragment;

class MainRosterClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainRosterClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Sub-screens show the back arrow, while Home hides it.
        MainActivity.headerBackImage.setVisibility(View.VISIBLE);
        MainActivity.headerTitle.setText("Roster");
        this.activity.loadFragment(new RosterFragment(), "rosterfragment");
    }
}
