/*
 * Click handler that starts CreateLeaveActivity, using the leave fragment's host activity as the
 * intent context and the fragment itself to launch it.
 */
package com.lorsator.Fragment;

import android.content.Intent;
import android.view.View;

import com.lorsator.Activity.CreateLeaveActivity;

class CreateLeaveClickListener implements View.OnClickListener {

    final LeaveFragment leaveFragment;

    CreateLeaveClickListener(LeaveFragment leaveFragment) {
        this.leaveFragment = leaveFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(leaveFragment.getActivity(), CreateLeaveActivity.class);
        leaveFragment.startActivity(intent);
    }
}
