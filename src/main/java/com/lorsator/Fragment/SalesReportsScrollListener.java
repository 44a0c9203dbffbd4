package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class SalesReportsScrollListener implements AbsListView.OnScrollListener {
    final ReportsFragment fragment;

    SalesReportsScrollListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Arguments are first visible, visible count and total. Total minus visible equal to first
        // means the last row is on screen.
        if(i2-i1==i){
            fragment.scrollTopButton.setVisibility(View.VISIBLE);
            fragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // Checked second, so a list that fits on screen keeps the bottom button.
        if(i==0){
            fragment.scrollBottomButton.setVisibility(View.VISIBLE);
            fragment.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
