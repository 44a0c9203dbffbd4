/*
 * Jumps the deliveries list to its last item and swaps the go-to-bottom button for go-to-top.
 */
package com.lorsator.Fragment;

import android.view.View;

class DeliveriesScrollToBottomListener implements View.OnClickListener {

    final DeliveriesDetailsFragment deliveriesFragment;

    DeliveriesScrollToBottomListener(DeliveriesDetailsFragment fragment) {
        deliveriesFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The last index comes from deliveriesList, which DeliveriesResponseListener replaces on
        // each successful load.
        deliveriesFragment.deliveryList.setSelection(deliveriesFragment.deliveriesList.size() - 1);
        deliveriesFragment.goTopImage.setVisibility(View.VISIBLE);
        deliveriesFragment.goBottomImage.setVisibility(View.GONE);
    }
}
