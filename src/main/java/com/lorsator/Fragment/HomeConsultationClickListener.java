/*
 * Click handler for the Home Consultation entry: it shows the header's back arrow, title and
 * hearing icon, then switches to the patient appointment screen.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;
import com.lorsator.R;

class HomeConsultationClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeConsultationClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainActivity.headerBackImage.setVisibility(View.VISIBLE);
        MainActivity.headerTitle.setText("Home Consultation");
        MainActivity.headerImage.setImageResource(R.drawable.ic_hearing);
        // The tag string is passed with the new fragment to showFragment on the home fragment.
        this.fragment.showFragment(new PatientAppointmentFragment(), "patientappointmentfragment");
    }
}
