/*
 * Switches the leave form to full-day mode, where a leave runs from a start date to an end date
 * with no times.
 */
package com.lorsator.Activity;

import android.view.View;

class CreateLeaveFullDayClickListener implements View.OnClickListener {
    final CreateLeaveActivity activity;

    CreateLeaveFullDayClickListener(CreateLeaveActivity createLeaveActivity) {
        this.activity = createLeaveActivity;
    }

    @Override
    public void onClick(View v) {
        // Returns the form to full-day mode: both times go back to "00:00", the time fields are
        // hidden and the end date is shown again.
        this.activity.fullDayRadio.setChecked(true);
        // Resetting to the marker means the end-time listener refuses to open until a start time
        // is chosen again.
        this.activity.fromTimeValue = "00:00";
        this.activity.toTimeValue = "00:00";
        this.activity.fromTime.setText("");
        this.activity.toTime.setText("");
        this.activity.fromDate.setHint("Start Date");
        this.activity.fromTime.setVisibility(View.GONE);
        this.activity.toTime.setVisibility(View.GONE);
        this.activity.toDate.setVisibility(View.VISIBLE);
    }
}
