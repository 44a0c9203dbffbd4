/*
 * Handles the end time picked for a leave request. It writes the time as zero-padded "HH:mm" into
 * the activity's toTimeValue and toTime field, then checks it against fromTimeValue. An end time
 * equal to or earlier than the start is rejected with a toast, which clears the field and resets
 * toTimeValue to "00:00".
 */
package com.lorsator.Activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

class CreateLeaveEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final CreateLeaveEndTimeClickListener clickListener;

    CreateLeaveEndTimeSetListener(CreateLeaveEndTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
        CreateLeaveActivity createLeaveActivity = this.clickListener.activity;
        // %02d pads single digits, so hour 9 and minute 5 become "09:05", the form that the
        // split(":") parsing below expects.
        createLeaveActivity.toTimeValue = String.format("%02d:%02d", hour, minutes);
        createLeaveActivity.toTime.setText(createLeaveActivity.toTimeValue);
        // Equal times are caught first so they get their own message before any calendar
        // comparison.
        if (createLeaveActivity.fromTimeValue.equals(createLeaveActivity.toTimeValue)) {
            Toast.makeText(createLeaveActivity, "Please select valid Time.", Toast.LENGTH_SHORT).show();
            createLeaveActivity.toTime.setText("");
            createLeaveActivity.toTimeValue = "00:00";
            return;
        }
        Calendar calStartTime = Calendar.getInstance();
        // Both calendars start from the current instant and only hour and minute are overwritten,
        // so the times compare as times of day; fromTimeValue must already hold "HH:mm" or
        // parseInt throws.
        calStartTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(createLeaveActivity.fromTimeValue.split(":")[0]));
        calStartTime.set(Calendar.MINUTE, Integer.parseInt(createLeaveActivity.fromTimeValue.split(":")[1]));
        Calendar calEndTime = Calendar.getInstance();
        calEndTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(createLeaveActivity.toTimeValue.split(":")[0]));
        calEndTime.set(Calendar.MINUTE, Integer.parseInt(createLeaveActivity.toTimeValue.split(":")[1]));
        // Example: start "18:00" and end "09:30" compare below zero, so the end is rejected, which
        // means a range crossing midnight cannot be entered.
        if (calEndTime.compareTo(calStartTime) < 0) {
            Toast.makeText(createLeaveActivity, "End Time should be greater than Start Time.", Toast.LENGTH_SHORT).show();
            createLeaveActivity.toTime.setText("");
            createLeaveActivity.toTimeValue = "00:00";
        }
    }
}
