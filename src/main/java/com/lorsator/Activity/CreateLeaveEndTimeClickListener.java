/*
 * Reacts to a tap on the end-time field of the leave form. It reads the start time that the
 * activity holds as "HH:mm" text, opens a 24-hour picker preset to that time, and passes the
 * user's choice to CreateLeaveEndTimeSetListener.
 */
package com.lorsator.Activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Opens the end-time picker seeded with the chosen start time. "00:00" marks an unset start, so a
 * start time must be picked first.
 */
class CreateLeaveEndTimeClickListener implements View.OnClickListener {

    final CreateLeaveActivity activity;

    CreateLeaveEndTimeClickListener(CreateLeaveActivity createLeaveActivity) {
        activity = createLeaveActivity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.fromTimeValue.equals("00:00")){
            Calendar cal = Calendar.getInstance();
            // For example, "09:30" gives hour 9 and minute 30. The picker runs in 24-hour mode.
            int hour = Integer.parseInt(activity.fromTimeValue.split(":")[0]);
            int minute = Integer.parseInt(activity.fromTimeValue.split(":")[1]);
            // The dialog opens at the start time, so the end-time choice begins there rather than
            // at the current clock time.
            TimePickerDialog timepickerdialog = new TimePickerDialog(activity,
                    new CreateLeaveEndTimeSetListener(this), hour, minute,
                    true);
            timepickerdialog.show();

        }else{
            Toast.makeText(activity,"Please select Start Time.",Toast.LENGTH_SHORT).show();
        }
    }
}
