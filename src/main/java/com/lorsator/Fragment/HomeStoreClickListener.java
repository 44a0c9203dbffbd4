/*
 * Click handler bound to one store row's index; it asks HomeFragment to fetch that store's
 * appointment detail.
 */
package com.lorsator.Fragment;

import android.view.View;

class HomeStoreClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    final int storeIndex;

    HomeStoreClickListener(HomeFragment fragment, int index) {
        homeFragment = fragment;
        storeIndex = index;
    }

    @Override
    public void onClick(View v) {
        // storeDetails is read when the click happens, not when the listener is built.
        homeFragment.fetchAppointmentDetail(storeIndex, homeFragment.storeDetails);
    }
}
