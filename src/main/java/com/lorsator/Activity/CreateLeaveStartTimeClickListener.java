/*
 * Opens a 24-hour time picker for the leave start time, seeded with the current hour and minute,
 * and hands the chosen time to CreateLeaveStartTimeSetListener.
 */
package com.lorsator.Activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

class CreateLeaveStartTimeClickListener implements View.OnClickListener {
    final CreateLeaveActivity activity;

    CreateLeaveStartTimeClickListener(CreateLeaveActivity createLeaveActivity) {
        this.activity = createLeaveActivity;
    }

    @Override
    public void onClick(View v) {
        // A date must be chosen first; while fromDate is empty the picker never opens and a toast
        // asks for the date.
        if (this.activity.fromDate.getText().toString().equals("")) {
            Toast.makeText(this.activity, "Please select Date.", Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar cal = Calendar.getInstance();
        new TimePickerDialog(this.activity, new CreateLeaveStartTimeSetListener(this), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
    }
}
