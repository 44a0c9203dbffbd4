/*
 * Date-picker callback for the leave form. It writes the chosen year, month and day into the
 * activity's shared calendar. It then asks the activity to refresh its date fields from that
 * calendar.
 */
package com.lorsator.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class CreateLeaveDateSetListener implements DatePickerDialog.OnDateSetListener {


    final CreateLeaveActivity activity;

    CreateLeaveDateSetListener(CreateLeaveActivity createLeaveActivity) {
        activity = createLeaveActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is stored as given.
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Runs after all three fields are set, so the refresh sees the complete new date.
        activity.updateDateFields();
    }

}
