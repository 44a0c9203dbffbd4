/*
 * Jumps ReportsFragment's report list back to row 0, then shows the scroll-to-bottom button and
 * hides scroll-to-top, the reverse of the last-page listener.
 */
package com.lorsator.Fragment;

import android.view.View;

class ReportsFirstPageClickListener implements View.OnClickListener {
    final ReportsFragment fragment;

    ReportsFirstPageClickListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.reportsListView.setSelection(0);
        fragment.scrollBottomButton.setVisibility(View.VISIBLE);
        fragment.scrollTopButton.setVisibility(View.GONE);
    }
}
