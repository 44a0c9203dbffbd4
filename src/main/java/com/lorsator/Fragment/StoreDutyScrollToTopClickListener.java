/*
 * Handles the scroll-to-top button for StoreDutyFragment's storeList. It moves to the first row
 * and leaves only the scroll-to-bottom button visible.
 */
package com.lorsator.Fragment;

import android.view.View;

class StoreDutyScrollToTopClickListener implements View.OnClickListener {
    final StoreDutyFragment fragment;

    StoreDutyScrollToTopClickListener(StoreDutyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Selects row 0 and sets the same button state onScroll shows at the top.
        this.fragment.storeList.setSelection(0);
        this.fragment.scrollBottomButton.setVisibility(View.VISIBLE);
        this.fragment.scrollTopButton.setVisibility(View.GONE);
    }
}
