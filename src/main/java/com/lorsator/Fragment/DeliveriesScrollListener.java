/*
 * Switches between the go-to-top and go-to-bottom buttons of the deliveries screen as the list
 * scrolls; positions in the middle leave both buttons as they were.
 */
package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class DeliveriesScrollListener implements AbsListView.OnScrollListener {

    final DeliveriesDetailsFragment deliveriesFragment;

    DeliveriesScrollListener(DeliveriesDetailsFragment fragment) {
        deliveriesFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the end of the list offer "go to top", at the start offer "go to bottom"
        if ((totalItemCount - visibleItemCount) == firstVisibleItem) {
            deliveriesFragment.goTopImage.setVisibility(View.VISIBLE);
            deliveriesFragment.goBottomImage.setVisibility(View.GONE);
        }
        // This test runs after the end test, so when every item fits on screen (first item 0, 5 of
        // 5 items visible) both tests pass and go-to-bottom wins.
        if (firstVisibleItem == 0) {
            deliveriesFragment.goBottomImage.setVisibility(View.VISIBLE);
            deliveriesFragment.goTopImage.setVisibility(View.GONE);
        }
    }
}
