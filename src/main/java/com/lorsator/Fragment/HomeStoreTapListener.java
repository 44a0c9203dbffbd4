/*
 * When tapped, passes its fixed store index and HomeFragment's current storeDetails to
 * fetchAppointmentDetail, exactly as HomeStoreClickListener does.
 */
package com.lorsator.Fragment;

import android.view.View;

class HomeStoreTapListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    final int storeIndex;

    HomeStoreTapListener(HomeFragment fragment, int index) {
        homeFragment = fragment;
        storeIndex = index;
    }

    @Override
    public void onClick(View v) {
        homeFragment.fetchAppointmentDetail(storeIndex, homeFragment.storeDetails);
    }
}
