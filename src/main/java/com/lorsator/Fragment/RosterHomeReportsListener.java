/*
 * Shows a new ReportsFragment under the "reportsfragment" tag and retitles the header; the
 * outstanding and sales listeners use the same fragment and tag and differ only in the title.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class RosterHomeReportsListener implements View.OnClickListener {

    final RosterFragment rosterFragment;

    RosterHomeReportsListener(RosterFragment fragment) {
        rosterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        rosterFragment.replaceFragment(new ReportsFragment(), "reportsfragment");
        MainActivity.headerTitle.setText("Home Consultation Reports");
    }
}
