/*
 * Handles the scroll-to-bottom button for the reports list. It selects the row of the last sales
 * report, then shows scroll-to-top and hides scroll-to-bottom.
 */
package com.lorsator.Fragment;

import android.view.View;

class SalesReportsScrollToBottomClickListener implements View.OnClickListener {
    final ReportsFragment fragment;

    SalesReportsScrollToBottomClickListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Attached only when salesReports has more than five items, so the index is at least five.
        fragment.reportsListView.setSelection(fragment.salesReports.size()-1);
        fragment.scrollTopButton.setVisibility(View.VISIBLE);
        fragment.scrollBottomButton.setVisibility(View.GONE);
    }
}
