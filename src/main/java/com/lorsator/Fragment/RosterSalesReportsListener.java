/*
 * Opens a new ReportsFragment tagged "reportsfragment" and titles the header "Sales Reports"; the
 * fragment is built with no arguments, the same as for the other reports.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class RosterSalesReportsListener implements View.OnClickListener {

    final RosterFragment rosterFragment;

    RosterSalesReportsListener(RosterFragment fragment) {
        rosterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        rosterFragment.replaceFragment(new ReportsFragment(), "reportsfragment");
        MainActivity.headerTitle.setText("Sales Reports");
    }
}
