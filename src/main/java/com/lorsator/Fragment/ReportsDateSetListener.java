/*
 * Copies the date picked in a DatePickerDialog into ReportsFragment.calendar, then calls
 * onDatePicked, so the calendar already holds the new date when that runs.
 */
package com.lorsator.Fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ReportsDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ReportsFragment fragment;

    ReportsDateSetListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        fragment.calendar.set(Calendar.YEAR, year);
        // Month is zero-based in both the picker and Calendar, so it is stored unchanged.
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        fragment.onDatePicked();
    }
}
