/*
 * Opens a new ReportsFragment under the "conveyance_reports" tag from the roster screen and
 * retitles the header "Conveyance Reports".
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class RosterConveyanceReportsListener implements View.OnClickListener {

    final RosterFragment rosterFragment;

    RosterConveyanceReportsListener(RosterFragment fragment) {
        rosterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        rosterFragment.replaceFragment(new ReportsFragment(), "conveyance_reports");
        // headerTitle is a static field on MainActivity, set directly rather than through the
        // fragment.
        MainActivity.headerTitle.setText("Conveyance Reports");
    }
}
