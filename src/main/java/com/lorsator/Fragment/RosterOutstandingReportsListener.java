/*
 * Opens a new ReportsFragment for outstanding reports under the shared "reportsfragment" tag; only
 * the header title set afterwards tells it apart from the other report listeners.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class RosterOutstandingReportsListener implements View.OnClickListener {

    final RosterFragment rosterFragment;

    RosterOutstandingReportsListener(RosterFragment fragment) {
        rosterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        rosterFragment.replaceFragment(new ReportsFragment(), "reportsfragment");
        MainActivity.headerTitle.setText("Outstanding Reports");
    }
}
