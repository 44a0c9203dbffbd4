/*
 * Keeps the reports list's scroll buttons in step with its position. At the end it offers
 * scroll-to-top, and at the start scroll-to-bottom. In between it leaves both buttons as they
 * were.
 */
package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class SalesReportsScrollListener implements AbsListView.OnScrollListener {
    final ReportsFragment fragment;

    SalesReportsScrollListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll state changes need no action; only positions matter here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Arguments are first visible, visible count and total. Total minus visible equal to first
        // means the last row is on screen.
        if(totalItemCount-visibleItemCount==firstVisibleItem){
            fragment.scrollTopButton.setVisibility(View.VISIBLE);
            fragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // Checked second, so a list that fits on screen keeps the bottom button.
        if(firstVisibleItem==0){
            fragment.scrollBottomButton.setVisibility(View.VISIBLE);
            fragment.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
