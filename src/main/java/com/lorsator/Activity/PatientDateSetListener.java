/*
 * Stores the picked date in the activity's shared calendar and writes it into the submission date
 * field as day-month-year.
 */
package com.lorsator.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class PatientDateSetListener implements DatePickerDialog.OnDateSetListener{
    final PatientDetailsActivity activity;

    PatientDateSetListener(PatientDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        // Calendar months count from zero, as the picker does, so monthOfYear goes in unchanged.
        // For example, (y, 2, 5) is shown as 05-03-y, and Locale.US keeps the digits ASCII.
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        activity.subDateEdit.setText(myFormat.format(activity.calendar.getTime()));

    }
}
