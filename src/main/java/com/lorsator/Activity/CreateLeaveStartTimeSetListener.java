/*
 * Receives the start time picked in the leave form and checks it against the clock before storing
 * it. It builds a Calendar from the picked hour and minute plus the day-month-year date in
 * fromDate. Any moment before now is rejected; otherwise the zero-padded value is written to both
 * fromTimeValue and the visible field.
 */
package com.lorsator.Activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

class CreateLeaveStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * Gives access to the activity that owns the date text, the time field and the stored value.
     */
    final CreateLeaveStartTimeClickListener clickListener;

    CreateLeaveStartTimeSetListener(CreateLeaveStartTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
        Calendar currentCal = Calendar.getInstance();
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.set(Calendar.HOUR_OF_DAY, hour);
        selectedCal.set(Calendar.MINUTE, minutes);
        // the date text is day-month-year
        selectedCal.set(Calendar.YEAR, Integer.parseInt(this.clickListener.activity.fromDate.getText().toString().split("-")[2]));
        // Calendar months are zero-based, so a month part of "03" gives 2.
        selectedCal.set(Calendar.MONTH, Integer.parseInt(this.clickListener.activity.fromDate.getText().toString().split("-")[1]) - 1);
        selectedCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(this.clickListener.activity.fromDate.getText().toString().split("-")[0]));
        // Seconds and milliseconds come from now, so picking the current minute does not count as
        // earlier.
        if (selectedCal.compareTo(currentCal) < 0) {
            Toast.makeText(this.clickListener.activity, "Start Time should be greater than the Current Time", Toast.LENGTH_SHORT).show();
            // A rejected time resets both the field and the value to the unset marker, so the
            // end-time picker stays closed until a valid start time is chosen.
            this.clickListener.activity.fromTime.setText("");
            this.clickListener.activity.fromTimeValue = "00:00";
            return;
        }
        CreateLeaveActivity createLeaveActivity = this.clickListener.activity;
        // Zero-padded 24-hour text: hour 9 and minute 5 give "09:05".
        createLeaveActivity.fromTimeValue = String.format("%02d:%02d", hour, minutes);
        createLeaveActivity.fromTime.setText(createLeaveActivity.fromTimeValue);
    }
}
