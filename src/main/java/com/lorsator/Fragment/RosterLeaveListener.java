/*
 * Replaces the roster screen's content with a new LeaveFragment tagged "leavefragment" and sets
 * MainActivity's static header title to "Leave".
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class RosterLeaveListener implements View.OnClickListener {

    final RosterFragment rosterFragment;

    RosterLeaveListener(RosterFragment fragment) {
        rosterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        rosterFragment.replaceFragment(new LeaveFragment(), "leavefragment");
        MainActivity.headerTitle.setText("Leave");
    }
}
