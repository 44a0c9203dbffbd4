package com.lorsator.Fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Swaps the scroll-to-top and scroll-to-bottom buttons depending on which end of the list is
 * visible.
 */
class StoreDutyScrollListener implements AbsListView.OnScrollListener {
    final StoreDutyFragment fragment;

    StoreDutyScrollListener(StoreDutyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // Last row visible. For example, with 20 rows, 5 visible and the first at 15, 20-5 equals
        // 15.
        if (i3 - i2 == i) {
            this.fragment.scrollTopButton.setVisibility(View.VISIBLE);
            this.fragment.scrollBottomButton.setVisibility(View.GONE);
        }
        // Checked second, so when all rows fit, or the list is empty, the bottom button wins.
        if (i == 0) {
            this.fragment.scrollBottomButton.setVisibility(View.VISIBLE);
            this.fragment.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
