/*
 * Switches the leave form to half-day mode on a tap, showing both time fields and hiding the end
 * date.
 */
package com.lorsator.Activity;

import android.view.View;

class CreateLeaveHalfDayClickListener implements View.OnClickListener {
    final CreateLeaveActivity activity;

    CreateLeaveHalfDayClickListener(CreateLeaveActivity createLeaveActivity) {
        this.activity = createLeaveActivity;
    }

    @Override
    public void onClick(View v) {
        // Half-day mode uses one date plus start and end times.
        this.activity.halfDayRadio.setChecked(true);
        this.activity.fromTime.setVisibility(View.VISIBLE);
        this.activity.toTime.setVisibility(View.VISIBLE);
        this.activity.toDate.setVisibility(View.GONE);
        // The hidden end date is the one date again, as updateDateFields keeps it in this mode.
        this.activity.toDate.setText(this.activity.fromDate.getText());
        // The start-date field now stands for the single leave date, so its hint changes to match.
        this.activity.fromDate.setHint("Select the date");
    }
}
