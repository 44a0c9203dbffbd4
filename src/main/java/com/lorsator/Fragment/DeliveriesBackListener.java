/*
 * Handles a tap on the deliveries details screen's back control by running the hosting activity's
 * normal back handling.
 */
package com.lorsator.Fragment;

import android.view.View;

class DeliveriesBackListener implements View.OnClickListener {

    final DeliveriesDetailsFragment deliveriesFragment;

    DeliveriesBackListener(DeliveriesDetailsFragment fragment) {
        deliveriesFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        deliveriesFragment.getActivity().onBackPressed();
    }
}
