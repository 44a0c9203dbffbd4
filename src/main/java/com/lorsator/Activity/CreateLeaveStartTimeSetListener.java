package com.lorsator.Activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

class CreateLeaveStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final CreateLeaveStartTimeClickListener clickListener;

    CreateLeaveStartTimeSetListener(CreateLeaveStartTimeClickListener createLeaveStartTimeClickListener) {
        this.clickListener = createLeaveStartTimeClickListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
        Calendar currentCal = Calendar.getInstance();
        Calendar selectedCal = Calendar.getInstance();
        // Fields 11, 12, 1, 2 and 5 are HOUR_OF_DAY, MINUTE, YEAR, MONTH and DAY_OF_MONTH.
        selectedCal.set(11, hour);
        selectedCal.set(12, minutes);
        // the date text is day-month-year
        selectedCal.set(1, Integer.parseInt(this.clickListener.activity.fromDate.getText().toString().split("-")[2]));
        // Calendar months are zero-based, so a month part of "03" gives 2.
        selectedCal.set(2, Integer.parseInt(this.clickListener.activity.fromDate.getText().toString().split("-")[1]) - 1);
        selectedCal.set(5, Integer.parseInt(this.clickListener.activity.fromDate.getText().toString().split("-")[0]));
        // Seconds and milliseconds come from now, so picking the current minute does not count as
        // earlier.
        if (selectedCal.compareTo(currentCal) < 0) {
            Toast.makeText(this.clickListener.activity, "Start Time should be greater than the Current Time", 0).show();
            this.clickListener.activity.fromTime.setText("");
            this.clickListener.activity.fromTimeValue = "00:00";
            return;
        }
        CreateLeaveActivity createLeaveActivity = this.clickListener.activity;
        String str = "%02d:%02d";
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(hour);
        objArr[1] = Integer.valueOf(minutes);
        // Zero-padded 24-hour text: hour 9 and minute 5 give "09:05".
        createLeaveActivity.fromTimeValue = String.format(str, objArr);
        createLeaveActivity.fromTime.setText(createLeaveActivity.fromTimeValue);
    }
}
