/*
 * Keeps ReportsFragment's jump buttons in step with where the conveyance list is scrolled.
 * Reaching the end shows go-to-top, and returning to the first row shows go-to-bottom. In between,
 * both buttons keep their last state.
 */
package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class ConveyanceScrollListener implements AbsListView.OnScrollListener {
    final ReportsFragment fragment;

    ConveyanceScrollListener(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list is at its end when the first visible index plus the visible count equals the
        // total, e.g. 20 rows with 8 shown and the first at 12.
        if(totalItemCount-visibleItemCount==firstVisibleItem){
            fragment.scrollTopButton.setVisibility(View.VISIBLE);
            fragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // This check runs second, so when every row fits (first 0, 5 of 5 shown) the go-to-bottom
        // button wins.
        if(firstVisibleItem==0){
            fragment.scrollBottomButton.setVisibility(View.VISIBLE);
            fragment.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
