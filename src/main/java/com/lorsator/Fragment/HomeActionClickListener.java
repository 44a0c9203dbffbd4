package com.lorsator.Fragment;

import android.view.View;

class HomeActionClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    final int storeIndex;

    HomeActionClickListener(HomeFragment fragment, int index) {
        homeFragment = fragment;
        storeIndex = index;
    }

    @Override
    public void onClick(View v) {
        // Loads delivery details for the store index captured when this listener was built.
        homeFragment.fetchDeliveryDetail(storeIndex);
    }
}
