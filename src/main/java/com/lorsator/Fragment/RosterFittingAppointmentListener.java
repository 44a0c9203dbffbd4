/*
 * Switches the roster screen to a new DeliveriesDetailsFragment for fitting appointments, setting
 * MainActivity's static header title and gift-card icon before the fragment is replaced.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;
import com.lorsator.R;

class RosterFittingAppointmentListener implements View.OnClickListener {

    final RosterFragment rosterFragment;

    RosterFittingAppointmentListener(RosterFragment fragment) {
        rosterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity.headerTitle.setText("Fitting Appointment");
        MainActivity.headerImage.setImageResource(R.drawable.ic_card_giftcard);
        rosterFragment.replaceFragment(new DeliveriesDetailsFragment(), "deliveriesdetailsfragment");
    }
}
