/*
 * Handles the scroll-to-bottom button for the store duty list. It selects the last row, then
 * leaves only the scroll-to-top button visible, using fields that StoreDutyFragment owns.
 */
package com.lorsator.Fragment;

import android.view.View;

class StoreDutyScrollToBottomClickListener implements View.OnClickListener {
    final StoreDutyFragment fragment;

    StoreDutyScrollToBottomClickListener(StoreDutyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Row index is size-1, so 30 entries select row 29. storeDetails must mirror storeList's
        // rows.
        this.fragment.storeList.setSelection(this.fragment.storeDetails.size() - 1);
        this.fragment.scrollTopButton.setVisibility(View.VISIBLE);
        this.fragment.scrollBottomButton.setVisibility(View.GONE);
    }
}
