/*
 * Click handler that lets the create-leave screen run its normal back behaviour by calling the
 * activity's onBackPressed when tapped.
 */
package com.lorsator.Activity;

import android.view.View;

class CreateLeaveBackClickListener implements View.OnClickListener {
    final CreateLeaveActivity activity;

    CreateLeaveBackClickListener(CreateLeaveActivity createLeaveActivity) {
        this.activity = createLeaveActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
