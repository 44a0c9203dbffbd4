/*
 * Marks the next picked date as the range start, then opens the shared dialog; the flag is set
 * before show so onDatePicked updates the right field.
 */
package com.lorsator.Fragment;

import android.view.View;

class ReportsFromDateClickListener implements View.OnClickListener {
    final ReportsFragment fragment;

    ReportsFromDateClickListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickingFromDate = true;
        fragment.datePickerDialog.show();
    }
}
