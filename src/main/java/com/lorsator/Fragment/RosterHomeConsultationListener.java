/*
 * Switches the roster screen to a new PatientAppointmentFragment, first setting MainActivity's
 * static header title to "Home Consultation" and its icon to the hearing drawable.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;
import com.lorsator.R;

class RosterHomeConsultationListener implements View.OnClickListener {

    final RosterFragment rosterFragment;

    RosterHomeConsultationListener(RosterFragment fragment) {
        rosterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainActivity.headerTitle.setText("Home Consultation");
        MainActivity.headerImage.setImageResource(R.drawable.ic_hearing);
        rosterFragment.replaceFragment(new PatientAppointmentFragment(), "patientappointmentfragment");
    }
}
