/*
 * Opens the clinic consultation appointment list from the roster screen. It sets MainActivity's
 * shared header title and icon, then has RosterFragment swap in a new PatientAppointmentFragment.
 * The header back image is left as it is.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;
import com.lorsator.R;

class RosterClinicConsultationListener implements View.OnClickListener {
    final RosterFragment fragment;

    RosterClinicConsultationListener(RosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Must run before the replace, because PatientAppointmentFragment builds its title from
        // this header text.
        MainActivity.headerTitle.setText("Clinic Consultation");
        MainActivity.headerImage.setImageResource(R.drawable.ic_store);
        // A non-empty tag puts the roster on the back stack, so back returns to it.
        fragment.replaceFragment(new PatientAppointmentFragment(),"patientappointmentfragment");
    }
}
