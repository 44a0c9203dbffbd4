/*
 * Handles a tap on the start-date field: it flags the shared date picker as choosing the start
 * date, shows the picker, and clears every later field of the leave form.
 */
package com.lorsator.Activity;

import android.view.View;

class CreateLeaveFromDateClickListener implements View.OnClickListener {

    final CreateLeaveActivity activity;

    CreateLeaveFromDateClickListener(CreateLeaveActivity createLeaveActivity) {
        activity = createLeaveActivity;
    }


    @Override
    public void onClick(View view) {
        // Starts again from the start date. The end date is cleared, and both times go back to the
        // "00:00" unset marker.
        activity.pickingFromDate = true;
        activity.datePicker.show();
        // Clearing these fields means no end date or time chosen for the old start date survives
        // the new one.
        activity.toDate.setText("");
        activity.fromTimeValue="00:00";
        activity.toTimeValue="00:00";
        activity.fromTime.setText("");
        activity.toTime.setText("");
    }
}
