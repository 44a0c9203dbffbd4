/*
 * Jumps ReportsFragment's report list to its last row, index patientAppointments.size() - 1, then
 * shows the scroll-to-top button and hides scroll-to-bottom.
 */
package com.lorsator.Fragment;

import android.view.View;

class ReportsLastPageClickListener implements View.OnClickListener {
    final ReportsFragment fragment;

    ReportsLastPageClickListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.reportsListView.setSelection(fragment.patientAppointments.size() - 1);
        fragment.scrollTopButton.setVisibility(View.VISIBLE);
        fragment.scrollBottomButton.setVisibility(View.GONE);
    }
}
