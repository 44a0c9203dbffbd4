/*
 * Click handler for the leave form's To Date field. It will not open the picker until a From Date
 * has been entered. Otherwise it clears the activity's from-date flag and shows the shared picker.
 */
package com.lorsator.Activity;

import android.view.View;
import android.widget.Toast;

class CreateLeaveToDateClickListener implements View.OnClickListener {

    final CreateLeaveActivity activity;

    CreateLeaveToDateClickListener(CreateLeaveActivity createLeaveActivity) {
        activity = createLeaveActivity;
    }


    @Override
    public void onClick(View v) {
        if (activity.fromDate.getText().toString().equals("")) {
            Toast.makeText(activity,"Please select From Date.",Toast.LENGTH_SHORT).show();
        } else {
            // Cleared before the picker opens, so the pick that follows is not flagged as a From
            // Date pick.
            activity.pickingFromDate = false;
            activity.datePicker.show();
        }
    }
}
