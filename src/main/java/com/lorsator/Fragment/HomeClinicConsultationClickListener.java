/*
 * Opens the patient appointment list from the home screen for clinic consultation. It writes the
 * shared MainActivity header, with back arrow, title and store icon, then asks HomeFragment to
 * show PatientAppointmentFragment under the tag patientappointmentfragment.
 */
package com.lorsator.Fragment;

import android.view.View;

import com.lorsator.Activity.MainActivity;
import com.lorsator.R;

class HomeClinicConsultationClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeClinicConsultationClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Static header fields are set first.
        MainActivity.headerBackImage.setVisibility(View.VISIBLE);
        MainActivity.headerTitle.setText("Clinic Consultation");
        MainActivity.headerImage.setImageResource(R.drawable.ic_store);
        // Same target and tag as the home consultation listener. Only the title and icon differ.
        this.fragment.showFragment(new PatientAppointmentFragment(), "patientappointmentfragment");
    }
}
