/*
 * Handles the scroll-to-top button for the reports fragment's list. It selects row 0, then shows
 * the scroll-to-bottom button and hides scroll-to-top, all through fields the fragment owns.
 */
package com.lorsator.Fragment;

import android.view.View;

class ConveyanceScrollToTopClickListener implements View.OnClickListener {

    final  ReportsFragment reportsFragment;

    ConveyanceScrollToTopClickListener(ReportsFragment reportsFragment){

        this.reportsFragment = reportsFragment;
    }

    @Override
    public void onClick(View view) {
        // Jumps to the first report and flips the buttons immediately, without waiting for a
        // scroll callback.
        reportsFragment.reportsListView.setSelection(0);
        reportsFragment.scrollBottomButton.setVisibility(View.VISIBLE);
        reportsFragment.scrollTopButton.setVisibility(View.GONE);
    }
}
