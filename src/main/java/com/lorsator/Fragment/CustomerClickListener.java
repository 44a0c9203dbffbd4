/*
 * Click handler tied to one list row position that asks the home fragment to fetch appointment
 * details for that row.
 */
package com.lorsator.Fragment;

import android.view.View;

class CustomerClickListener implements View.OnClickListener {

    final HomeFragment fragment;
    final int position;

    CustomerClickListener(HomeFragment fragment,int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // customerDetails is read at click time, not at construction, so a list replaced by a
        // later refresh is the one indexed.
        fragment.fetchAppointmentDetail(position,fragment.customerDetails);
    }
}
