/*
 * Writes the date picked in a date dialog into the patient screen's shared calendar and shows it
 * in a text field as day-month-year.
 */
package com.lorsator.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthdateDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PatientDetailsActivity activity;
    final EditText text;

    BirthdateDateSetListener(PatientDetailsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at zero, as Calendar.MONTH does, so no shift is needed: picking
        // 5 March 1990 gives month 2 and the text "05-03-1990".
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DATE, dayOfMonth);
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        text.setText(sdf.format(activity.calendar.getTime()));
    }
}
