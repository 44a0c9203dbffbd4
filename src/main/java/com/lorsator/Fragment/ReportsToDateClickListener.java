/*
 * Marks the next picked date as the range end, which onDatePicked checks against startDate before
 * it loads reports.
 */
package com.lorsator.Fragment;

import android.view.View;

class ReportsToDateClickListener implements View.OnClickListener {
    final ReportsFragment fragment;

    ReportsToDateClickListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickingFromDate = false;
        fragment.datePickerDialog.show();
    }
}
