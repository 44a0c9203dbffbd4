/*
 * Click handler that calls onBackPressed on the fragment's host activity, cast to MainActivity, so
 * the click acts like the system back key.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;

class LeaveBackClickListener implements View.OnClickListener {
    final LeaveFragment leaveFragment;

    LeaveBackClickListener(LeaveFragment leaveFragment) {
        this.leaveFragment = leaveFragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) leaveFragment.getActivity()).onBackPressed();
    }
}
