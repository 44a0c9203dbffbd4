package com.lorsator.Activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

class CreateLeaveEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final CreateLeaveEndTimeClickListener clickListener;

    CreateLeaveEndTimeSetListener(CreateLeaveEndTimeClickListener createLeaveTimeClickListener) {
        this.clickListener = createLeaveTimeClickListener;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
        CreateLeaveActivity createLeaveActivity = this.clickListener.activity;
        String str = "%02d:%02d";
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(hour);
        objArr[1] = Integer.valueOf(minutes);
        createLeaveActivity.toTimeValue = String.format(str, objArr);
        createLeaveActivity.toTime.setText(createLeaveActivity.toTimeValue);
        // Equal times are rejected. An unset start is "00:00", so a picked midnight end also
        // fails.
        if (createLeaveActivity.fromTimeValue.equals(createLeaveActivity.toTimeValue)) {
            Toast.makeText(createLeaveActivity, "Please select valid Time.", 0).show();
            createLeaveActivity.toTime.setText("");
            createLeaveActivity.toTimeValue = "00:00";
            return;
        }
        // Only hour and minute are set. Date, seconds and milliseconds come from now, so only the
        // picked times differ.
        Calendar calStartTime = Calendar.getInstance();
        calStartTime.set(11, Integer.parseInt(createLeaveActivity.fromTimeValue.split(":")[0]));
        calStartTime.set(12, Integer.parseInt(createLeaveActivity.fromTimeValue.split(":")[1]));
        Calendar calEndTime = Calendar.getInstance();
        calEndTime.set(11, Integer.parseInt(createLeaveActivity.toTimeValue.split(":")[0]));
        calEndTime.set(12, Integer.parseInt(createLeaveActivity.toTimeValue.split(":")[1]));
        // An end before the start, such as 10:30 after 14:00, is cleared. A range past midnight
        // cannot be entered.
        if (calEndTime.compareTo(calStartTime) < 0) {
            Toast.makeText(createLeaveActivity, "End Time should be greater than Start Time.", 0).show();
            createLeaveActivity.toTime.setText("");
            createLeaveActivity.toTimeValue = "00:00";
        }
    }
}
