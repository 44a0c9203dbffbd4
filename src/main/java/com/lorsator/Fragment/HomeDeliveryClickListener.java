/*
 * Click handler for one delivery entry on the home screen. Each instance holds the entry's index
 * and passes it to HomeFragment.fetchDeliveryDetail on every click.
 */
package com.lorsator.Fragment;

import android.view.View;

class HomeDeliveryClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    /**
     * Fixed at construction, so a later change to the list does not update it.
     */
    final int deliveryIndex;

    HomeDeliveryClickListener(HomeFragment fragment, int index) {
        homeFragment = fragment;
        deliveryIndex = index;
    }

    @Override
    public void onClick(View v) {
        // Loads delivery details for the delivery index captured when this listener was built.
        homeFragment.fetchDeliveryDetail(deliveryIndex);
    }
}
