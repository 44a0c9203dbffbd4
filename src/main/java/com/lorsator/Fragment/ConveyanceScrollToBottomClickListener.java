/*
 * Jumps the reports list to its last conveyance row and swaps the buttons so only go-to-top shows.
 */
package com.lorsator.Fragment;

import android.view.View;

class ConveyanceScrollToBottomClickListener implements View.OnClickListener {
    final ReportsFragment fragment;

    ConveyanceScrollToBottomClickListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only when reportAppointments holds more than five entries,
        // so the index is at least 5.
        fragment.reportsListView.setSelection(fragment.reportAppointments.size()-1);
        fragment.scrollTopButton.setVisibility(View.VISIBLE);
        fragment.scrollBottomButton.setVisibility(View.GONE);
    }
}
