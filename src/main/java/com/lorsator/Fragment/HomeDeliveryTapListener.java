/*
 * Holds one delivery index and calls HomeFragment.fetchDeliveryDetail with it on each click.
 */
package com.lorsator.Fragment;

import android.view.View;

/**
 * Identical to HomeDeliveryClickListener: both load delivery details for deliveryIndex.
 */
class HomeDeliveryTapListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    /**
     * Captured once in the constructor; if the deliveries shift, this keeps the old index.
     */
    final int deliveryIndex;

    HomeDeliveryTapListener(HomeFragment fragment, int index) {
        homeFragment = fragment;
        deliveryIndex = index;
    }

    @Override
    public void onClick(View v) {
        homeFragment.fetchDeliveryDetail(deliveryIndex);
    }
}
