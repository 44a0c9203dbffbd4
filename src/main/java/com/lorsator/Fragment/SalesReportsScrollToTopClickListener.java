/*
 * Handles the scroll-to-top button for ReportsFragment. It moves reportsListView to row 0 and
 * switches the fragment's scroll buttons so that only scroll-to-bottom is visible.
 */
package com.lorsator.Fragment;

import android.view.View;

class SalesReportsScrollToTopClickListener implements View.OnClickListener {
    final ReportsFragment fragment;

    SalesReportsScrollToTopClickListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Jumps to the first row and shows the bottom button, the same state the scroll listener
        // sets at the top.
        fragment.reportsListView.setSelection(0);
        fragment.scrollBottomButton.setVisibility(View.VISIBLE);
        fragment.scrollTopButton.setVisibility(View.GONE);
    }
}
