/*
 * Swaps two jump buttons on ReportsFragment as its list scrolls. At the end of the list the
 * scroll-to-top button shows, and on the first row the scroll-to-bottom button shows. In between,
 * both buttons keep their last state.
 */
package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class ReportsScrollListener implements AbsListView.OnScrollListener {

    final  ReportsFragment reportsFragment;

    ReportsScrollListener(ReportsFragment reportsFragment){

        this.reportsFragment = reportsFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * This follows the same rule as the appointment list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Reached the end of the list
        if(totalItemCount - visibleItemCount == firstVisibleItem){
            reportsFragment.scrollTopButton.setVisibility(View.VISIBLE);
            reportsFragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // Checked after the end test, so a list that fits on screen, where both tests hold, ends
        // up showing the bottom button.
        if(firstVisibleItem==0){
            reportsFragment.scrollBottomButton.setVisibility(View.VISIBLE);
            reportsFragment.scrollTopButton.setVisibility(View.GONE);
        }
    }

}
