/*
 * Scroll listener that swaps the store duty list's jump buttons: scroll-to-top appears at the
 * bottom of the list and scroll-to-bottom appears at the top.
 */
package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

class StoreDutyScrollListener implements AbsListView.OnScrollListener {
    final StoreDutyFragment fragment;

    StoreDutyScrollListener(StoreDutyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At the bottom when the first visible row equals total minus visible, e.g. 20 rows, 5
        // visible, first 15.
        if (totalItemCount - visibleItemCount == firstVisibleItem) {
            this.fragment.scrollTopButton.setVisibility(View.VISIBLE);
            this.fragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // Checked second, so a list that fits on screen (first 0, total equal to visible) ends
        // with the bottom button showing.
        if (firstVisibleItem == 0) {
            this.fragment.scrollBottomButton.setVisibility(View.VISIBLE);
            this.fragment.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
