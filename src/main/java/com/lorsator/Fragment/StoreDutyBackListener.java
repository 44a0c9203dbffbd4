/*
 * Sends a tap on the store duty screen's back control to the hosting activity's normal back
 * handling.
 */
package com.lorsator.Fragment;

import android.view.View;

class StoreDutyBackListener implements View.OnClickListener {

    final StoreDutyFragment storeDutyFragment;

    StoreDutyBackListener(StoreDutyFragment fragment) {
        storeDutyFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        storeDutyFragment.getActivity().onBackPressed();
    }
}
