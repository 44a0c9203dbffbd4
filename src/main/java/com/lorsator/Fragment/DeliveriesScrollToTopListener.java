/*
 * Jumps the deliveries list back to its first item and swaps the go-to-top button for
 * go-to-bottom, the reverse of the scroll-to-bottom listener.
 */
package com.lorsator.Fragment;

import android.view.View;

class DeliveriesScrollToTopListener implements View.OnClickListener {

    final DeliveriesDetailsFragment deliveriesFragment;

    DeliveriesScrollToTopListener(DeliveriesDetailsFragment fragment) {
        deliveriesFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        deliveriesFragment.deliveryList.setSelection(0);
        deliveriesFragment.goBottomImage.setVisibility(View.VISIBLE);
        deliveriesFragment.goTopImage.setVisibility(View.GONE);
    }
}
