package com.lorsator.Fragment;

import android.view.View;

/**
 * Identical to HomeActionClickListener: both load delivery details for storeIndex.
 */
class HomeActionTapListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    final int storeIndex;

    HomeActionTapListener(HomeFragment fragment, int index) {
        homeFragment = fragment;
        storeIndex = index;
    }

    @Override
    public void onClick(View v) {
        homeFragment.fetchDeliveryDetail(storeIndex);
    }
}
