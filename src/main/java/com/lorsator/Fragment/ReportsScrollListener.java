package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class ReportsScrollListener implements AbsListView.OnScrollListener {

    final  ReportsFragment reportsFragment;

    ReportsScrollListener(ReportsFragment reportsFragment){

        this.reportsFragment = reportsFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * This follows the same rule as the appointment list: i is the first visible row, i1 the
     * visible count and i2 the total.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        // Reached the end of the list
        if(i2 - i1 == i){
            reportsFragment.scrollTopButton.setVisibility(View.VISIBLE);
            reportsFragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // This is evaluated last, so when every report fits on screen the bottom button is the one
        // shown.
        if(i==0){
            reportsFragment.scrollBottomButton.setVisibility(View.VISIBLE);
            reportsFragment.scrollTopButton.setVisibility(View.GONE);
        }
    }

}
