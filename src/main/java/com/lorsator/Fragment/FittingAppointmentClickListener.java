/*
 * Click handler for the Fitting Appointment entry: it sets the shared MainActivity header's back
 * arrow, title and icon, then asks the fragment to show the deliveries details screen.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;
import com.lorsator.R;

class FittingAppointmentClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    FittingAppointmentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainActivity.headerBackImage.setVisibility(View.VISIBLE);
        MainActivity.headerTitle.setText("Fitting Appointment");
        MainActivity.headerImage.setImageResource(R.drawable.ic_card_giftcard);
        // The header is changed before the switch, so it already reads "Fitting Appointment" when
        // the new fragment appears.
        this.fragment.showFragment(new DeliveriesDetailsFragment(), "deliveriesdetailsfragment");
    }
}
