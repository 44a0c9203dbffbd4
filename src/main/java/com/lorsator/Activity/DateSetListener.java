/*
 * Handles the date chosen in the picker dialog. It writes year, month and day into the activity's
 * shared calendar and formats the result as yyyy-MM-dd in the US locale. The birth date field
 * shows the date reordered as dd-MM-yyyy, and birthDate is left holding the yyyy-MM-dd form.
 */
package com.lorsator.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final RegistrationActivity activity;

    DateSetListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The month is zero-based as the picker gives it, so March is 2.
        this.activity.calendar.set(Calendar.YEAR, year);
        this.activity.calendar.set(Calendar.MONTH, month);
        this.activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String date = sdf.format(this.activity.calendar.getTime());
        // Example: 5 March 2001 formats as 2001-03-05 and splits into {2001, 03, 05}, so the field
        // shows 05-03-2001.
        String[] arr = date.split("-");
        // Shown as dd-MM-yyyy, kept as yyyy-MM-dd
        this.activity.birthDate = arr[2] + "-" + arr[1] + "-" + arr[0];
        this.activity.birthDateField.setText(this.activity.birthDate);
        this.activity.birthDate = arr[0] + "-" + arr[1] + "-" + arr[2];
    }
}
